/*
 * Runs the enable-system-lock route in a Robolectric activity that answers Hilt's view model
 * lookups through dynamic proxies. Hilt's view model factory, asked by this activity, builds view
 * models from a map of factories. The test stores one bike, passes the route's argument through
 * NavigationManager, composes a NavHost holding only that route and waits for each step. All three
 * view models share one manager, channel, dispatchers and repository, and steps advance through
 * that channel.
 */
package com.dorsavia.android.ui.composables.bike.security

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.bike.BikeCommand
import app.browser.CoroutineDispatchers
import kotlinx.coroutines.runBlocking
import app.navigation.NavigationChannel
import app.navigation.NavigationEvent
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.composables.ComposeScreen
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.shadows.ShadowToast
import org.junit.Assert.assertEquals
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterInteractors
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinActionProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.CreatePinViewModel
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The enable-system-lock sheet as the nav host shows its route: its nested host holds the register and create-PIN steps. */
@RunWith(RobolectricTestRunner::class)
class BikeEnableSystemLockSheetTest {
    /** An activity whose view model component (the app's, a stand-in here) builds the view models of [models]. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        /**
         * Must be assigned before anything asks for a view model; being lateinit, reading it
         * earlier throws.
         */
        lateinit var models: Map<Class<out ViewModel>, () -> ViewModel>
        /**
         * Builds a java.lang.reflect.Proxy over the given interfaces and answers each call by
         * method name; a null answer returns the proxy itself, so builder-style setter calls
         * chain.
         */
        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(vararg types: Class<*>, answer: (String) -> Any?): T =
            Proxy.newProxyInstance(javaClass.classLoader, types) { self, method, _ -> answer(method.name) ?: self } as T

        /**
         * The component answers getViewModelKeys with every map key marked true and any other
         * method with a builder proxy; the builder returns itself for each step until build, which
         * yields the view model component.
         */
        override fun generatedComponent(): Any = proxy<Any>(GeneratedComponent::class.java, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java) { name ->
            if (name == "getViewModelKeys") models.keys.associateWith { true }
            else proxy<ViewModelComponentBuilder>(ViewModelComponentBuilder::class.java) { step ->
                if (step != "build") null else proxy<Any>(GeneratedComponent::class.java, ViewModelComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) {
                    // getHiltViewModelMap wraps each factory in a javax.inject.Provider that calls
                    // it again on every get; any other method of the built component gets an empty
                    // map.
                    if (it == "getHiltViewModelMap") models.mapValues { (_, create) -> Provider { create() } } else emptyMap<Class<*>, Any>()
                }
            }
        }
    }

    /**
     * Repository shared by the three view models and closed after each test.
     */
    private val bikes = BikeRepositoryForTests()

    @After
    fun close() {
        // The holder is reached without an instance and so outlives the test; it is cleared so a
        // later test starts without this test's argument.
        app.navigation.BikeSystemLockArgumentHolder.value = null
        bikes.close()
    }

    /**
     * Opened at registration (as the bike page opens it for a bike not registered), the sheet's nested host shows that
     * step; the sheet's channel moves it to the create-PIN step. The PIN typed there goes to the bike's lock, which the
     * SDK refuses without its authorization (no bike reached): the failure toast.
     */
    @Test
    fun theSheetGoesFromRegistrationToCreatingThePin() {
        // The bike's only behavior is SetLockPin; runBlocking waits for the insert to finish
        // before any screen reads it.
        runBlocking { bikes.repository.bikeDao.insertBike(BikeRepositoryForTests.bike("SN1").copy(behaviors = setOf(BikeCommand.SetLockPin))) }
        bikes.online(true)
        val navigationManager = NavigationManager()
        val channel = NavigationChannel()
        val dispatchers = CoroutineDispatchers()
        // The argument carries Screen.BikeRegister.route, which the test then waits to see as the
        // nested host's first step.
        navigationManager.navigateWithArgument(Screen2.BikeEnableSystemLock, ScreenArguments.EnableSystemLockArgs(Screen.BikeRegister.route, true))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Each entry is a factory, so every request builds a fresh view model; all three share the
        // manager, channel, dispatchers and repository set up above.
        activity.models = mapOf(
            BikeEnableSystemLockViewModel::class.java to { BikeEnableSystemLockViewModel(navigationManager, BikeEnableSystemLockProcessor(channel), dispatchers) },
            BikeRegisterViewModel::class.java to { BikeRegisterViewModel(navigationManager, channel, BikeRegisterInteractors(bikes.repository, bikes.deviceInfo), dispatchers) },
            CreatePinViewModel::class.java to { CreatePinViewModel(navigationManager, channel, CreatePinActionProcessor(bikes.repository, bikes.deviceInfo), dispatchers) },
        )
        // toRoute supplies the destination and its content; the NavHost starts on that destination
        // and holds nothing else.
        val route = Screen2.BikeEnableSystemLock.toRoute()
        val sheet = ComposeScreen(activity) {
            NavHost(rememberNavController(), startDestination = route.destination) { composable(route.destination) { route.content(it) } }
        }
        val enable = "create_pin_screen_enable_button"
        // The register step must be showing before the channel event is sent, so the move to
        // create-PIN is seen as a change of step.
        awaitMain("the register step", sheet::tags) { "bike_register_screen_register_bike_text" in sheet.tags() }
        // Emitted straight on the shared channel to move the nested host to the create-PIN step.
        channel.events.tryEmit(NavigationEvent.NavigateToScreen(Screen.CreatePin.toScreenData()))
        awaitMain("the create-PIN step", sheet::tags) { enable in sheet.tags() }

        "1234".forEachIndexed { index, digit -> sheet.type(index, digit.toString()) }
        // The four digits were typed into fields 0 to 3 just above; the enable button counts as
        // ready once its node lacks the Disabled semantics property, which Compose sets on
        // disabled clickables.
        awaitMain("the PIN set") { sheet.nodes().first { it.config.getOrNull(SemanticsProperties.TestTag) == enable }.config.getOrNull(SemanticsProperties.Disabled) == null }
        sheet.click(enable)
        // The toast comes only after the lock call fails, so it is awaited before its text is
        // compared.
        awaitMain("the failure toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Failed to set pin, BikeLock not found", ShadowToast.getTextOfLatestToast())
    }
}
