/*
 * Hosts a route's Compose content in a NavHost inside a Robolectric activity. It checks both that
 * the screen is drawn and that the route's back stack entry holds the view model the activity
 * supplies. HostActivity answers Hilt's generated-component lookups with reflection proxies, so
 * the view model factory reaches the test's create lambda. The test sets create before setContent,
 * and the composition is only checked after the main looper is idled.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.browser.CoroutineDispatchers
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dorsavia.android.ui.viewmodels.bikes.BikeRepositoryForTests
import com.dorsavia.android.ui.viewmodels.bikes.EditPinViewModel
import com.dorsavia.android.ui.viewmodels.bikes.PinInteractors
import com.dorsavia.design.theme.ThemeWrapper
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import java.lang.reflect.Proxy
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * A route's content is what the nav host shows under the route: the screen, with its view model held by the route's
 * back stack entry (the app's view model component is a stand-in that builds the one view model).
 */
@RunWith(RobolectricTestRunner::class)
class ScreenRouteContentTest {
    /**
     * Implements GeneratedComponentManager so Hilt's view model factory can read its component
     * from the activity. create is lateinit, so it must be assigned before any view model is
     * requested.
     */
    class HostActivity : ComponentActivity(), GeneratedComponentManager<Any> {
        lateinit var create: () -> ViewModel
        /**
         * Builds a dynamic proxy over the given interfaces and answers each call by method name. A
         * null answer returns the proxy itself, which lets builder-style calls chain.
         */
        private fun <T> proxy(vararg types: Class<*>, answer: (String) -> Any?): T =
            Proxy.newProxyInstance(javaClass.classLoader, types) { self, method, _ -> answer(method.name) ?: self } as T

        /**
         * The activity-level component answers getViewModelKeys with EditPinViewModel marked true.
         * Every other method returns a builder proxy, whose steps other than build return the
         * builder itself.
         */
        override fun generatedComponent(): Any = proxy<Any>(GeneratedComponent::class.java, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java) { name ->
            when (name) {
                "getViewModelKeys" -> mapOf(EditPinViewModel::class.java to true)
                else -> proxy<ViewModelComponentBuilder>(ViewModelComponentBuilder::class.java) { step ->
                    if (step != "build") null else proxy<Any>(GeneratedComponent::class.java, ViewModelComponent::class.java, HiltViewModelFactory.ViewModelFactoriesEntryPoint::class.java) {
                        // The built component maps EditPinViewModel to a Provider that calls
                        // create, so the factory hands back the test's instance. Any other map
                        // lookup is empty.
                        if (it == "getHiltViewModelMap") mapOf(EditPinViewModel::class.java to Provider { create() }) else emptyMap<Class<*>, Any>()
                    }
                }
            }
        }
    }

    /**
     * Collects test tags from every Compose root under the view. A non-root group is searched
     * child by child, and a plain view that is not a group gives an empty list.
     */
    private fun tags(view: View): List<String> {
        val root = view as? RootForTest
            ?: return (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { tags(group.getChildAt(it)) } }.orEmpty()
        // Walks the unmerged semantics tree depth-first, so tags on merged descendants are still
        // seen.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return all(root.semanticsOwner.unmergedRootSemanticsNode).mapNotNull { it.config.getOrNull(SemanticsProperties.TestTag) }
    }

    @Test
    fun theNavHostShowsTheRouteContentWithItsViewModelOnTheBackStackEntry() {
        val bikes = BikeRepositoryForTests()
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Built here with real collaborators. create hands out this exact instance, which the
        // later assertSame relies on.
        val created = EditPinViewModel(NavigationManager(), PinInteractors(bikes.repository, bikes.deviceInfo), CoroutineDispatchers())
        activity.create = { created }
        lateinit var navController: NavHostController
        val route = Screen.EditPin.data
        // The nav host registers each route's content under its destination, in the app's theme.
        activity.setContent {
            ThemeWrapper {
                navController = rememberNavController()
                // The route is also the start destination, so it is composed at once without
                // navigating.
                NavHost(navController, startDestination = route.destination) {
                    composable(route.destination) { route.content(it) }
                }
            }
        }
        // Runs pending main-thread work so the first composition has happened before the checks.
        ShadowLooper.idleMainLooper()

        // The save button's tag shows that the edit-pin screen itself was composed.
        assertTrue(tags(activity.window.decorView).contains("edit_pin_screen_save_button"))
        val entry = navController.getBackStackEntry(route.destination)
        // A factory with no overrides is passed, so the lookup can only find a model already in
        // the entry's store. If the store had none, the interface's default create would throw
        // instead of building one.
        val held = ViewModelProvider(entry.viewModelStore, object : ViewModelProvider.Factory {})[EditPinViewModel::class.java]
        assertSame(created, held)
        bikes.close()
    }
}
