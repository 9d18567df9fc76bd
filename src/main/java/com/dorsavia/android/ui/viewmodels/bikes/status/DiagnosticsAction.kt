package com.dorsavia.android.ui.viewmodels.bikes.status

/**
 * The bike's system health on the status screen: not known yet (Default), healthy, a firmware
 * update needed (NoneHealth) or an error event; Cancel and Run are the diagnostics' own.
 */
sealed class DiagnosticsAction {
    object Cancel : DiagnosticsAction()
    object Run : DiagnosticsAction()
    object NoneHealth : DiagnosticsAction()
    object Default : DiagnosticsAction()
    object OkHealth : DiagnosticsAction()
    object ErrorHealth : DiagnosticsAction()
}
