package com.dorsavia.android

import android.os.Looper
import android.provider.Settings
import app.browser.CoroutineDispatchers
import com.dorsavia.android.utils.DataSourceHolder
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Test helper: runs the main looper until [until] holds; after 15 s fails, naming [what] and [detail]. */
fun awaitMain(what: String, detail: () -> Any? = { "" }, until: () -> Boolean) {
    repeat(750) {
        shadowOf(Looper.getMainLooper()).idle()
        if (until()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out waiting for $what; ${detail()}")
}

/** Test helper: [awaitMain] with the main looper's clock moved on 20 ms a turn, so that delayed work (a poll's ticks) falls due. */
fun awaitMainTicking(what: String, detail: () -> Any? = { "" }, until: () -> Boolean) =
    awaitMain(what, detail) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); until() }

/** Test helper: the app's remote configuration, its template read from [templateUrl] (null: the defaults only). */
internal fun remoteConfig(templateUrl: String?) =
    FirebaseRemoteConfigImpl(DataSourceHolder(CoroutineDispatchers()), FirebaseRemoteConfig(Executors.newSingleThreadExecutor(), templateUrl))

/** Test helper: runs the main looper until [done] holds, for 5 s at the most (the caller's assertions then speak). */
fun idleMainUntil(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
}

/** Test rule: animations off during each test, as a device can set them (a spinner's or a card's animation never lets Robolectric's looper go idle otherwise). */
class AnimationsOff : ExternalResource() {
    override fun before() = scale(0f)
    override fun after() = scale(1f)
    private fun scale(value: Float) {
        Settings.Global.putFloat(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, value)
    }
}
