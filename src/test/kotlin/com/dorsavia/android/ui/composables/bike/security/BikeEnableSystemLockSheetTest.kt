package com.dorsavia.android.ui.composables.bike.security

import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.browser.CoroutineDispatchers
import app.navigation.NavigationChannel
import app.navigation.NavigationManager
import app.navigation.Screen
import app.navigation.Screen2
import app.navigation.ScreenArguments
import com.dorsavia.android.awaitMain
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterInteractors
import com.dorsavia.android.ui.viewmodels.bikes.ownership.BikeRegisterViewModel
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockProcessor
import com.dorsavia.android.ui.viewmodels.bikes.security.BikeEnableSystemLockViewModel
import com.dorsavia.design.theme.ThemeWrapper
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

/** The enable-system-lock sheet (J7.4) as the nav host shows its route: its nested host holds the register and create-PIN steps. */
@RunWith(RobolectricTestRunner::class)
class BikeEnableSystemLockSheetTest {
    /** An activity whose view model component (the app's, a stand-in here) builds the view models of [models]. */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        lateinit var models: Map<Class<out ViewModel>, () -> ViewModel>
        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(vararg types: Class<*>, answer: (String) -> Any?): T =
            Proxy.newProxyInstance(javaClass.classLoader, types) { self, method, _ -> answer(method.name) ?: self } as T

        override fun generatedComponent(): Any = proxy<Any>(GeneratedComponent::class.java, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java) { name ->
            if (name == "getViewModelKeys") models.keys.associateWith { true }
            else proxy<ViewModelComponentBuilder>(ViewModelComponentBuilder::class.java) { step ->
                if (step != "build") null else proxy<Any>(GeneratedComponent::class.java, ViewModelComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) {
                    if (it == "getHiltViewModelMap") models.mapValues { (_, create) -> Provider { create() } } else emptyMap<Class<*>, Any>()
                }
            }
        }
    }

    private val bikes = BikeRepositoryForTests()

    @After
    fun close() {
        app.navigation.BikeSystemLockArgumentHolder.value = null
        bikes.close()
    }

    private fun tags(view: View): List<String> {
        val root = view as? RootForTest
            ?: return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tags(group.getChildAt(it)) } }.orEmpty()
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
    }

    /** Opened at registration (as the bike page opens it for a bike not registered), the sheet's nested host holds that step and shows it. */
    @Test
    fun theSheetShowsItsStartStep() {
        val navigationManager = NavigationManager()
        val channel = NavigationChannel()
        val dispatchers = CoroutineDispatchers()
        navigationManager.navigateWithArgument(Screen2.BikeEnableSystemLock, ScreenArguments.EnableSystemLockArgs(Screen.BikeRegister.route, true))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        activity.models = mapOf(
            BikeEnableSystemLockViewModel::class.java to { BikeEnableSystemLockViewModel(navigationManager, BikeEnableSystemLockProcessor(channel), dispatchers) },
            BikeRegisterViewModel::class.java to { BikeRegisterViewModel(navigationManager, channel, BikeRegisterInteractors(bikes.repository, bikes.deviceInfo), dispatchers) },
        )
        val route = Screen2.BikeEnableSystemLock.toRoute()
        activity.setContent {
            ThemeWrapper { NavHost(rememberNavController(), startDestination = route.destination) { composable(route.destination) { route.content(it) } } }
        }
        val shown = { tags(activity.window.decorView) }
        awaitMain("the register step", shown) { "bike_register_screen_register_bike_text" in shown() }

    }
}
