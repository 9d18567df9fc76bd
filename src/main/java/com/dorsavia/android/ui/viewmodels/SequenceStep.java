/*
 * Six ordered constants, One to Six, whose ordinals run 0 to 5.
 */
package com.dorsavia.android.ui.viewmodels;

public enum SequenceStep {
    One,
    Two,
    Three,
    Four,
    Five,
    Six;
}
