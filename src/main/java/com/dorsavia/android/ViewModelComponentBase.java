package com.dorsavia.android;

public abstract class ViewModelComponentBase implements viewmodel.ViewModelCreationExtras.EntryPoint, di.GeneratedComponent {
}
