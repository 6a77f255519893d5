package com.meldavel.app.core.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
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
 * The app's navigation host over every route of MainRoutes, starting at the splash.
 */
@Composable
fun MainScaffold() {
    val context = LocalContext.current
    val sessionManager = remember { SessionManager(context.applicationContext) }
    val navController = rememberNavController()
    val navigate: (String) -> Unit = { route -> navController.navigate(route) { launchSingleTop = true } }
    val back: () -> Unit = { navController.popBackStack() }

    NavHost(navController = navController, startDestination = MainRoutes.Splash) {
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
        composable(MainRoutes.Register) {
            RegisterScreen(
                sessionManager = sessionManager,
                onRegistered = { navController.openAsRoot(MainRoutes.Home) },
                onOpenLogin = back,
            )
        }
        composable(MainRoutes.Home) { DashboardScreen(onNavigate = navigate) }
        composable(MainRoutes.AIStudio) { AIStudioScreen(onNavigate = navigate, onBack = back) }
        composable(MainRoutes.Create) { CreateContentScreen(onBack = back) }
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
        popUpTo(graph.id) { inclusive = true }
        launchSingleTop = true
    }
}

private fun stringArguments(vararg names: String) =
    names.map { name -> navArgument(name) { type = NavType.StringType; defaultValue = "" } }

private fun NavBackStackEntry.argument(name: String): String = arguments?.getString(name).orEmpty()
