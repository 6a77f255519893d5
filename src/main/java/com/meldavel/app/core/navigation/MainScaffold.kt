/*
 * Composes the whole app frame: a navigation host that takes all height left over by the bottom
 * bar, the bar itself, and at most one startup prompt. The bar and the prompts appear only while
 * the current route is one of the bottom-bar sections. The nav controller's current back stack
 * entry is turned into a route string and handed, with a section-opening callback, to everything
 * below through LocalMainNavigation. AppPrompts counts the launch and picks the one prompt that is
 * due. Each dialog button writes the user's choice to AppPrompts and clears the local prompt
 * state, so the dialog closes. MainNavHost maps each route to its screen, and openAsRoot clears
 * the back stack after signing in or out.
 */
package com.meldavel.app.core.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.meldavel.app.BuildConfig
import com.meldavel.app.core.components.ui.AIBottomNavigation
import com.meldavel.app.core.components.ui.AIHeroSurface
import com.meldavel.app.core.components.ui.BottomNavRoutes
import com.meldavel.app.core.components.ui.LocalMainNavigation
import com.meldavel.app.core.components.ui.MainNavigation
import com.meldavel.app.core.theme.Purple
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.meldavel.app.data.local.SessionManager
import com.meldavel.app.feature.academy.AcademyScreen
import com.meldavel.app.feature.aistudio.ui.AIStudioScreen
import com.meldavel.app.feature.analyzer.AnalyzerScreen
import com.meldavel.app.feature.auth.AuthSplashScreen
import com.meldavel.app.feature.auth.LoginScreen
import com.meldavel.app.feature.auth.RegisterScreen
import com.meldavel.app.feature.calendar.PlannerScreen
import com.meldavel.app.feature.caption.ui.CaptionGeneratorScreen
import com.meldavel.app.feature.coach.CoachScreen
import com.meldavel.app.feature.content.ui.CreateContentScreen
import com.meldavel.app.feature.contentstudio.ui.ContentStudioRoute
import com.meldavel.app.feature.dashboard.DashboardScreen
import com.meldavel.app.feature.growth.DailyGrowthScreen
import com.meldavel.app.feature.hashtag.HashtagScreen
import com.meldavel.app.feature.history.ui.HistoryScreen
import com.meldavel.app.feature.hook.ui.HookGeneratorScreen
import com.meldavel.app.feature.imageedit.ui.ImageEditScreen
import com.meldavel.app.feature.imagegenerator.ui.ImageGeneratorScreen
import com.meldavel.app.feature.notification.NotificationCenterScreen
import com.meldavel.app.feature.profile.ui.AccountDetailsScreen
import com.meldavel.app.feature.profile.ui.AccountScreen
import com.meldavel.app.feature.profile.ui.ProfileScreen
import com.meldavel.app.feature.profile.ui.SupportScreen
import com.meldavel.app.feature.subscription.ui.SubscriptionScreen
import com.meldavel.app.feature.trend.ui.TrendScreen
import com.meldavel.app.feature.videostudio.ui.VideoStudioScreen

/**
 * The app's chrome: the navigation host, the bottom navigation on the main sections and, there,
 * the Instagram-guide and rate-on-Bazaar prompts.
 */
@Composable
fun MainScaffold() {
    val context = LocalContext.current
    // The application context lets the remembered prompt store outlive the activity context
    // safely, and remember builds it only once. Building it counts a launch, so it must not run on
    // every recomposition.
    val prompts = remember { AppPrompts(context.applicationContext) }
    // due() is read only once, at first composition. Setting the state to null closes the dialog
    // for the rest of this run, and nothing asks again, so a guide answered now does not let the
    // rating dialog follow in the same launch.
    var prompt by remember { mutableStateOf(prompts.due()) }
    val navController = rememberNavController()
    // This is the route pattern of the top entry, or null before the graph has a destination.
    // currentBackStackEntryAsState recomposes this function after every navigation.
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // On Splash, Login or any screen not in BottomNavRoutes, neither the bar nor a prompt shows. A
    // due prompt keeps its state and appears once a section such as Home is reached.
    val onMainSection = currentRoute in BottomNavRoutes
    // A section opened from the bar sits right above Home, so back from any section returns Home.
    val openSection: (String) -> Unit = { route ->
        navController.navigate(route) {
            // popUpTo without inclusive keeps Home and drops everything above it, so the stack
            // becomes Home then the section. launchSingleTop stops a second copy when the current
            // section's tab is tapped again.
            popUpTo(MainRoutes.Home)
            launchSingleTop = true
        }
    }

    // Both the bar and the screens in the host read this value, so they all see the same current
    // route and the same way to switch sections.
    CompositionLocalProvider(LocalMainNavigation provides MainNavigation(currentRoute, openSection)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // In a Column, weighted children share the space left after unweighted ones are
            // measured, so the bar keeps its own height and the host fills the rest.
            MainNavHost(navController = navController, modifier = Modifier.weight(1f))
            if (onMainSection) AIBottomNavigation()
        }
        // Opening the guide pushes Academy with a plain navigate, not openSection, so back returns
        // to the section the user was on. Later sets the next showing to the next launch (for
        // example, launch 2 plus 1 is launch 3), and close marks the guide done for good.
        if (onMainSection && prompt == GuidePrompt) {
            InstagramGuidePrompt(
                onOpen = {
                    prompts.done(GuidePrompt)
                    prompt = null
                    navController.navigate(MainRoutes.Academy)
                },
                onLater = { prompts.later(GuidePrompt, 1); prompt = null },
                onClose = { prompts.done(GuidePrompt); prompt = null },
            )
        }
        // The prompt is marked done before Bazaar is opened, so it does not return even if the
        // store cannot be opened. On launch 5, remind later moves it to launch 8 and later moves
        // it to launch 6.
        if (onMainSection && prompt == RatePrompt) {
            RateOnBazaarPrompt(
                onRate = {
                    prompts.done(RatePrompt)
                    prompt = null
                    openBazaarRating(context)
                },
                onRemindLater = { prompts.later(RatePrompt, 3); prompt = null },
                onLater = { prompts.later(RatePrompt, 1); prompt = null },
                onNeverShow = { prompts.done(RatePrompt); prompt = null },
            )
        }
    }
}

/**
 * The app's navigation host over every route of MainRoutes, starting at the splash.
 */
@Composable
private fun MainNavHost(navController: NavHostController, modifier: Modifier) {
    val context = LocalContext.current
    // One SessionManager is shared by the splash, auth, notification and account screens of this
    // host.
    val sessionManager = remember { SessionManager(context.applicationContext) }
    // Unlike openSection there is no popUpTo here, so each screen opened this way stacks on the
    // current one. launchSingleTop only stops a duplicate when the target is already on top.
    val navigate: (String) -> Unit = { route -> navController.navigate(route) { launchSingleTop = true } }
    // This pops one entry, and the Boolean result is ignored. On the root entry nothing is popped.
    val back: () -> Unit = { navController.popBackStack() }

    // The splash decides between Home and Login through the callbacks below. Each choice replaces
    // the whole stack, so back never returns to the splash.
    NavHost(navController = navController, startDestination = MainRoutes.Splash, modifier = modifier) {
        composable(MainRoutes.Splash) {
            AuthSplashScreen(
                sessionManager = sessionManager,
                onLoggedIn = { navController.openAsRoot(MainRoutes.Home) },
                onNeedLogin = { navController.openAsRoot(MainRoutes.Login) },
            )
        }
        composable(MainRoutes.Login) {
            LoginScreen(
                sessionManager = sessionManager,
                onLoggedIn = { navController.openAsRoot(MainRoutes.Home) },
                onOpenRegister = { navigate(MainRoutes.Register) },
            )
        }
        // Login is the only shown screen that opens Register, so popping back here lands on that
        // Login entry instead of pushing a second one.
        composable(MainRoutes.Register) {
            RegisterScreen(
                sessionManager = sessionManager,
                onRegistered = { navController.openAsRoot(MainRoutes.Home) },
                onOpenLogin = back,
            )
        }
        composable(MainRoutes.Home) { DashboardScreen(onNavigate = navigate) }
        composable(MainRoutes.AIStudio) { AIStudioScreen(onNavigate = navigate) }
        composable(MainRoutes.Create) { CreateContentScreen(onBack = back) }
        // The topic is optional. When the route carries none, argument() gives an empty string,
        // not null.
        composable(MainRoutes.VideoStudio, arguments = stringArguments(MainRoutes.VideoStudioTopicArgument)) {
            VideoStudioScreen(initialTopic = it.argument(MainRoutes.VideoStudioTopicArgument), onBack = back)
        }
        composable(MainRoutes.InstagramAnalyzer) { AnalyzerScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.Notifications) {
            NotificationCenterScreen(sessionManager = sessionManager, onNavigate = navigate, onBack = back)
        }
        composable(MainRoutes.Trend) { TrendScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.ImageGenerator, arguments = stringArguments(MainRoutes.ImageGeneratorPromptArgument)) {
            ImageGeneratorScreen(initialPrompt = it.argument(MainRoutes.ImageGeneratorPromptArgument), onBack = back)
        }
        composable(
            MainRoutes.ImageEdit,
            arguments = stringArguments(MainRoutes.ImageEditPromptArgument, MainRoutes.ImageEditPresetArgument),
        ) {
            ImageEditScreen(
                initialPrompt = it.argument(MainRoutes.ImageEditPromptArgument),
                initialPreset = it.argument(MainRoutes.ImageEditPresetArgument).ifBlank { "custom" },
                onBack = back,
            )
        }
        composable(MainRoutes.Caption) { CaptionGeneratorScreen(onBack = back) }
        composable(MainRoutes.Hashtag, arguments = stringArguments(MainRoutes.HashtagTopicArgument)) {
            HashtagScreen(onBackClick = back, initialTopic = it.argument(MainRoutes.HashtagTopicArgument))
        }
        composable(MainRoutes.HookGenerator) { HookGeneratorScreen(onBack = back) }
        composable(MainRoutes.ContentStudio, arguments = stringArguments(MainRoutes.ContentStudioTopicArgument)) {
            ContentStudioRoute(initialTopic = it.argument(MainRoutes.ContentStudioTopicArgument), onBackClick = back)
        }
        composable(MainRoutes.Planner) { PlannerScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.Coach) { CoachScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.DailyGrowth) { DailyGrowthScreen(onBack = back) }
        composable(MainRoutes.Subscription) { SubscriptionScreen(onBack = back) }
        composable(MainRoutes.History) { HistoryScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.Academy) { AcademyScreen(onNavigate = navigate, onBack = back) }
        // Logging out replaces the whole stack with Login, so back cannot reach signed-in screens.
        composable(MainRoutes.Account) {
            AccountScreen(
                sessionManager = sessionManager,
                onNavigate = navigate,
                onLoggedOut = { navController.openAsRoot(MainRoutes.Login) },
            )
        }
        composable(MainRoutes.Profile) { ProfileScreen(onBack = back) }
        composable(MainRoutes.AccountDetails) { AccountDetailsScreen(sessionManager = sessionManager, onBack = back) }
        composable(MainRoutes.Support) { SupportScreen(onBack = back) }
    }
}

/**
 * Opens route with nothing left behind it, as after signing in or out.
 */
private fun NavHostController.openAsRoot(route: String) {
    navigate(route) {
        // The graph's own id is below every entry, so popping up to it inclusively empties the
        // stack before the new route is pushed. Back from that route then leaves the host.
        popUpTo(graph.id) { inclusive = true }
        launchSingleTop = true
    }
}

/**
 * Each argument is an optional string that defaults to "". This lets a route match even when its
 * query value is left out.
 */
private fun stringArguments(vararg names: String) =
    names.map { name -> navArgument(name) { type = NavType.StringType; defaultValue = "" } }

/**
 * orEmpty covers both an entry with no arguments bundle and a key with no value, so callers always
 * get a String.
 */
private fun NavBackStackEntry.argument(name: String): String = arguments?.getString(name).orEmpty()

/**
 * Each key both selects the dialog and prefixes its preference keys, for example rate_bazaar_done
 * and rate_bazaar_next_launch.
 */
private const val GuidePrompt = "instagram_guide"
private const val RatePrompt = "rate_bazaar"

/**
 * When the prompts show and what the user chose, kept in SharedPreferences. Every start of the
 * app counts one launch; a prompt is due from its first launch (the guide the 2nd, the rating the
 * 5th) or from the launch a "later" choice set, until it is done for good.
 */
private class AppPrompts(context: Context) {
    private val prefs = context.getSharedPreferences("app_prompts", Context.MODE_PRIVATE)
    /**
     * This launch number is fixed for the object's life, and due, later and done all use it. On
     * the very first start the stored count is 0, so launch is 1.
     */
    private val launch = prefs.getInt("launch_count", 0) + 1

    init {
        // apply writes asynchronously, so the stored count is already the new number by the next
        // start.
        prefs.edit().putInt("launch_count", launch).apply()
    }

    /** The one prompt of this launch, the guide before the rating. */
    fun due(): String? =
        listOf(GuidePrompt to 2, RatePrompt to 5).firstOrNull { (name, firstLaunch) ->
            !prefs.getBoolean("${name}_done", false) && launch >= prefs.getInt("${name}_next_launch", firstLaunch)
        }?.first

    /**
     * The store keeps an absolute launch number, not a count of skips. due() shows a prompt once
     * launch reaches that number. Guide and rating are checked in that order, so at launch 5 with
     * the guide still pending the rating waits.
     */
    fun later(name: String, launches: Int) {
        prefs.edit().putInt("${name}_next_launch", launch + launches).apply()
    }

    /**
     * Once _done is true, due() skips the prompt whatever its next launch says.
     */
    fun done(name: String) {
        prefs.edit().putBoolean("${name}_done", true).apply()
    }
}

/**
 * Opens Cafe Bazaar's rating page for this app; without Bazaar installed nothing opens.
 */
private fun openBazaarRating(context: Context) {
    // setPackage limits the intent to Bazaar's package, so no other app can take the link.
    val intent = Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=${BuildConfig.APPLICATION_ID}"))
        .setPackage("com.farsitel.bazaar")
    // runCatching absorbs the exception startActivity throws when no activity matches, so a
    // missing store just does nothing.
    runCatching { context.startActivity(intent) }
}

@Composable
private fun InstagramGuidePrompt(onOpen: () -> Unit, onLater: () -> Unit, onClose: () -> Unit) {
    // Back or a tap outside counts as "later", the same as the top icon, not as done.
    Dialog(onDismissRequest = onLater) {
        AIHeroSurface(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "پیش از انتشار، راهنما را ببین",
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                    )
                    // This top-row icon only postpones the guide. The icon at the bottom right
                    // ends it for good.
                    IconButton(onClick = onLater, content = ComposableSingletonsMainScaffold.laterCloseIcon)
                }
                Text(
                    "قانون‌ها و نکته‌های رشد اینستاگرام را در آکادمی MeldaVel بخوان تا پیجت امن‌تر و سریع‌تر رشد کند.",
                    color = Color.White.copy(alpha = 0.88f),
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(
                        onClick = onOpen,
                        modifier = Modifier.weight(1f),
                        colors = ButtonDefaults.buttonColors(containerColor = Color.White, contentColor = Purple),
                        content = ComposableSingletonsMainScaffold.instagramGuideLabel,
                    )
                    IconButton(
                        onClick = onClose,
                        colors = IconButtonDefaults.iconButtonColors(contentColor = Color.White),
                        content = ComposableSingletonsMainScaffold.closeIcon,
                    )
                }
            }
        }
    }
}

@Composable
private fun RateOnBazaarPrompt(onRate: () -> Unit, onRemindLater: () -> Unit, onLater: () -> Unit, onNeverShow: () -> Unit) {
    // Dismissing the dialog postpones it by one launch, like the plain later button. The three
    // text buttons are stacked and aligned to the end.
    AlertDialog(
        onDismissRequest = onLater,
        title = ComposableSingletonsMainScaffold.rateTitle,
        text = ComposableSingletonsMainScaffold.rateMessage,
        confirmButton = { Button(onClick = onRate, content = ComposableSingletonsMainScaffold.rateOnBazaarContent) },
        dismissButton = {
            Column(horizontalAlignment = Alignment.End) {
                TextButton(onClick = onRemindLater, content = ComposableSingletonsMainScaffold.remindLaterLabel)
                TextButton(onClick = onLater, content = ComposableSingletonsMainScaffold.laterLabel)
                TextButton(onClick = onNeverShow, content = ComposableSingletonsMainScaffold.dontShowAgainLabel)
            }
        },
    )
}
