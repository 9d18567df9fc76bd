package com.dorsavia.turboconnect.koin

import org.koin.core.component.KoinComponent

/*
 * Minimal stand-in for koin/TurboSDKKoinComponent.kt, whose SDK Koin context (TurboSDKKoinContextImpl,
 * KoinSetup and every module) is not in the build yet. It resolves from the running (global) Koin
 * application. Delete this file when koin/TurboSDKKoinComponent.kt comes into the build.
 */
internal class TurboSDKKoinComponent : KoinComponent
