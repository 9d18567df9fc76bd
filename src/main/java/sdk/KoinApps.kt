package sdk

import android.content.Context
import com.dorsavia.core.CoreConfig
import com.dorsavia.core.CoreFacade
import com.dorsavia.core.KoinAppInitializer
import org.koin.core.KoinApplication
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin

/**
 * The Koin applications of the SDKs. The core's modules join the running application (the one
 * AuthSdk started), so the SDK's definitions and the core's resolve from one graph.
 */
object KoinApps {
    var authKoinApp: KoinApplication? = null

    private var coreFacade: CoreFacade? = null

    @Synchronized
    fun koinInit(context: Context, coreConfig: CoreConfig): CoreFacade {
        // After stopKoin the global context still names its last application, so it is taken only
        // while a Koin is running.
        val app = authKoinApp
            ?: GlobalContext.getOrNull()?.let { GlobalContext.getKoinApplicationOrNull() }
            ?: startKoin {}
        coreFacade?.takeIf { it.koinApplication === app }?.let { return it }
        KoinAppInitializer(context, coreConfig).invoke(app)
        return CoreFacade(app).also { coreFacade = it }
    }
}
