/*
 * Hilt entry-point activity; all its behavior comes from BaseActivity.
 */
package com.dorsavia.android

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : BaseActivity() {

}
