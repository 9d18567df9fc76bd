package com.dorsavia.turbowrapper.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

/** Runs [onResume] each time the screen's lifecycle owner resumes, the first time included. */
@Composable
fun OnResumeEffect(onResume: () -> Unit) = LifecycleEventEffect(Lifecycle.Event.ON_RESUME, onEvent = onResume)
