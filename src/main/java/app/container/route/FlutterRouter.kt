/*
 * Routes URLs to Flutter screens: the outer class forwards every call to a wrapped IFlutterRouter,
 * and the delegate does the work. open runs the URL through the interceptors in list order, then
 * either hands it to the top FlutterRunnerActivity or starts a Flutter activity, reusing an idle
 * cached engine when the engine manager reports one. ActivityTracker supplies the top-activity
 * state, and the engine manager supplies engine ids and the capacity limit.
 */
package app.container.route

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import app.container.ContainerManager
import app.container.engine.IEngineManager
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.StringCodec

class FlutterRouter(private val flutterRouter: IFlutterRouter) : IFlutterRouter {

    override fun open(
        context: Context?,
        url: String?,
    ) {
        flutterRouter.open(context, url)
    }

    override fun openNewContainer(
        context: Context?,
        url: String?,
    ) {
        flutterRouter.openNewContainer(context, url)
    }

    override fun openLastContainer(
        context: Context?,
        url: String?,
    ) {
        flutterRouter.openLastContainer(context, url)
    }

    override fun addRouterInterceptor(
        interceptor: IRouterInterceptor,
        index: Int,
    ) {
        flutterRouter.addRouterInterceptor(interceptor, index)
    }

    override fun removeRouterInterceptor(interceptor: IRouterInterceptor) {
        flutterRouter.removeRouterInterceptor(interceptor)
    }

    override fun addRouterInterceptor(interceptor: IRouterInterceptor) {
        flutterRouter.addRouterInterceptor(interceptor)
    }

    class FlutterRouterDelegate(
        context: Context?,
        private val engineManager: IEngineManager,
    ) : IFlutterRouter {
        private val interceptors = mutableListOf<IRouterInterceptor>()

        /**
         * Registration happens here, so only activities started after a delegate is built are
         * tracked.
         */
        init {
            //1 维护activity 栈，判断是否在同个 ActivityContainer 中
            ActivityTracker.registerCallbacks(context)
            //2、初始化预置拦截器
            if (ContainerManager.config.isExternalUrlEnabled()) {
                addRouterInterceptor(ExternalUrlInterceptor())
            }
        }

        override fun open(
            context: Context?,
            url: String?,
        ) {
            if (url.isNullOrEmpty()) {
                throw IllegalArgumentException("router url is empty")
            }
            var routerUrl: String? = url
            // Each interceptor gets the previous one's result, so order matters, and later
            // interceptors still run after one returns null.
            interceptors.forEach {
                routerUrl = it.intercept(context, routerUrl)
            }
            // A null or empty result from the chain means no screen is opened.
            if (routerUrl.isNullOrEmpty()) return

            // The try covers the open calls too, so any exception from them is rethrown as an
            // invalid url.
            try {
                Uri.parse(routerUrl)
                if (ActivityTracker.hasFlutterRunner()) {
                    openLastContainer(context, routerUrl)
                } else {
                    openNewContainer(context, routerUrl)
                }
            } catch (e: Exception) {
                throw IllegalArgumentException("router url is invalid")
            }
        }

        private fun createIntent(
            context: Context,
            url: String?,
        ): Intent? {
            var intent: Intent? = null
            val engineId = engineManager.getIdleEngineId(url)
            // The shown delegate engine manager returns an empty string, not null, when no engine
            // is idle, so both cases take the new-engine path.
            if (engineId.isNullOrEmpty()) {
                if (engineManager.isMaximumEngineCount()) {
                    // At capacity no intent is built, so openNewContainer starts nothing after the
                    // toast.
                    Toast.makeText(context, "engine count has been the maximum", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    //new FlutterActivity
                    intent =
                        FlutterFragmentActivity
                            .NewEngineIntentBuilder(ContainerManager.config.activityClass())
                            .initialRoute(url ?: "/")
                            .build(context)
                }
            } else {
                intent =
                    FlutterFragmentActivity
                        .CachedEngineIntentBuilder(ContainerManager.config.activityClass(), engineId)
                        .build(context)
                // The url reaches the cached engine by message before the caller starts the
                // activity, since the cached intent carries no initial route.
                preloadPage(url, engineId)
            }
            intent?.apply {
                putExtra("uri_path", url)
                // Flutter's embedding reads this extra to keep the engine alive when the activity
                // finishes.
                putExtra("destroy_engine_with_activity", false)
                // a context that is not an activity needs a new task
                try {
                    (context as Activity)
                } catch (ex: Exception) {
                    // The failed cast is the only signal used; an Activity context keeps the
                    // default flags.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            return intent
        }

        override fun openNewContainer(
            context: Context?,
            url: String?,
        ) {
            Log.e("mira", "openNewContainer:$url")
            context?.let { ctx ->
                val intent = createIntent(ctx, url)
                intent?.apply {
                    ctx.startActivity(this)
                }
            }
        }

        override fun openLastContainer(
            context: Context?,
            url: String?,
        ) {
            Log.e("mira", "openLastContainer:$url")
            // Does nothing when the top tracked activity is not a FlutterRunnerActivity; a null
            // url becomes the root path.
            ActivityTracker.getTopFlutterRunner()?.openUrl(url ?: "/")
        }

        override fun addRouterInterceptor(
            interceptor: IRouterInterceptor,
            index: Int,
        ) {
            // Inserting shifts later interceptors back; an index above the current size throws
            // IndexOutOfBoundsException.
            interceptors.add(index, interceptor)
        }

        override fun removeRouterInterceptor(interceptor: IRouterInterceptor) {
            interceptors.remove(interceptor)
        }

        override fun addRouterInterceptor(interceptor: IRouterInterceptor) {
            interceptors.add(interceptor)
        }

        private fun preloadPage(
            url: String?,
            engineId: String,
        ) {
            // Stops silently when the engine id is no longer cached or the url is blank.
            val engine = FlutterEngineCache.getInstance()[engineId] ?: return
            Log.e("mira", "preloadPage:$url")
            if (url.isNullOrBlank()) return
            // Sent as a string through StringCodec on this engine's messenger, with no reply
            // handler.
            BasicMessageChannel(
                engine.dartExecutor.binaryMessenger,
                "ybb_start_up_channel",
                StringCodec.INSTANCE,
            ).send(url)
        }
    }
}
