/*
 * Declares the backend's HTTP endpoints as Retrofit suspend functions, and BackendApiProvider.api
 * is the instance built from them. Each caller passes the Authorization header itself, so every
 * call site chooses which bearer value to send. Paths have no leading slash, so they resolve
 * beneath the path of the base URL. Gson converts JSON bodies and replies, while the multipart
 * calls send raw parts. A non-2xx reply makes the suspend call throw HttpException, which
 * AIRepository.generateHashtags turns into a failed Result.
 */
package com.meldavel.app.ai.provider

import com.meldavel.app.feature.subscription.data.BazaarVerifyRequest
import com.meldavel.app.feature.subscription.data.BazaarVerifyResponse
import com.meldavel.app.feature.trend.model.TrendSearchRequest
import com.meldavel.app.feature.trend.model.TrendSearchResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's backend. Calls made for the signed-in user take the session's "Bearer ..." value;
 * the others take BackendAuthorization.bearerToken().
 */
interface BackendApi {

    /**
     * Register and login are the only calls here that send no Authorization header.
     */
    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    @POST("api/auth/change-password")
    suspend fun changePassword(
        @Header("Authorization") authorization: String,
        @Body request: ChangePasswordRequest
    ): ChangePasswordResponse

    @POST("api/dashboard")
    suspend fun loadDashboard(
        @Header("Authorization") authorization: String,
        @Body request: DashboardRequest
    ): DashboardResponse

    /**
     * The installation id goes in the query string, so the request carries no body.
     */
    @GET("api/campaigns")
    suspend fun getCampaigns(
        @Header("Authorization") authorization: String,
        @Query("installation_id") installationId: String
    ): AppCampaignsResponse

    @POST("api/campaigns/events")
    suspend fun sendCampaignEvent(
        @Header("Authorization") authorization: String,
        @Body body: CampaignEventRequest
    ): SimpleSuccessResponse

    @POST("api/instagram/analyze")
    suspend fun analyzeInstagram(
        @Header("Authorization") authorization: String,
        @Body request: InstagramAnalyzeRequest
    ): InstagramAnalyzeResponse

    /**
     * A separate endpoint from analyzeInstagram, with its own request and response types.
     */
    @POST("api/instagram/analyze-v5")
    suspend fun analyzeInstagramV5(
        @Header("Authorization") authorization: String,
        @Body request: AnalyzeV5Request
    ): AnalyzeV5Response

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null userId removes user_id
     * from the URL.
     */
    @GET("api/notifications")
    suspend fun getNotifications(
        @Header("Authorization") authorization: String,
        @Query("audience") audience: String,
        @Query("user_id") userId: String?,
        @Query("limit") limit: Int
    ): NotificationsResponse

    /**
     * Retrofit URL-encodes the id before putting it into the {id} segment.
     */
    @POST("api/notifications/{id}/events")
    suspend fun sendNotificationEvent(
        @Header("Authorization") authorization: String,
        @Path("id") notificationId: String,
        @Body body: NotificationEventRequest
    ): SimpleSuccessResponse

    @GET("api/support/tickets")
    suspend fun getSupportTickets(@Header("Authorization") authorization: String): SupportTicketsResponse

    @GET("api/support/tickets/{id}")
    suspend fun getSupportTicket(
        @Header("Authorization") authorization: String,
        @Path("id") ticketId: String
    ): SupportTicketDetailsResponse

    @Multipart
    @POST("api/support/uploads")
    suspend fun uploadSupportImage(
        @Header("Authorization") authorization: String,
        @Part image: MultipartBody.Part
    ): SupportAttachmentUploadResponse

    @POST("api/support/tickets")
    suspend fun createSupportTicket(
        @Header("Authorization") authorization: String,
        @Body request: SupportTicketCreateRequest
    ): SupportActionResponse

    @POST("api/support/tickets/{id}/messages")
    suspend fun sendSupportMessage(
        @Header("Authorization") authorization: String,
        @Path("id") ticketId: String,
        @Body request: SupportMessageRequest
    ): SupportActionResponse

    @POST("api/support/tickets/{id}/close")
    suspend fun closeSupportTicket(
        @Header("Authorization") authorization: String,
        @Path("id") ticketId: String
    ): SupportActionResponse

    @POST("api/trends/search")
    suspend fun searchTrends(
        @Header("Authorization") authorization: String,
        @Body request: TrendSearchRequest
    ): TrendSearchResponse

    @POST("api/subscription/sync")
    suspend fun syncSubscriptionUser(
        @Header("Authorization") authorization: String,
        @Body request: SubscriptionUserSyncRequest
    ): SubscriptionUserSyncResponse

    @POST("api/subscription/usage")
    suspend fun sendUsageEvent(
        @Header("Authorization") authorization: String,
        @Body request: UsageEventRequest
    ): SimpleSuccessResponse

    @POST("api/bazaar/verify")
    suspend fun verifyBazaarPurchase(
        @Header("Authorization") authorization: String,
        @Body request: BazaarVerifyRequest
    ): BazaarVerifyResponse

    /**
     * The whole list is sent as one JSON array in a single request.
     */
    @POST("api/bazaar/restore")
    suspend fun restoreBazaarPurchases(
        @Header("Authorization") authorization: String,
        @Body requests: List<BazaarVerifyRequest>
    ): SimpleSuccessResponse

    @POST("api/hashtags")
    suspend fun generateHashtags(
        @Header("Authorization") authorization: String,
        @Body request: HashtagRequest
    ): HashtagResponse

    @GET("api/image-edit/presets")
    suspend fun getImageEditPresets(@Header("Authorization") authorization: String): ImageEditPresetsResponse

    @Multipart
    @POST("api/image-edit")
    suspend fun editImage(
        @Header("Authorization") authorization: String,
        @Part image: MultipartBody.Part,
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>
    ): ImageEditResponse

    /**
     * Each list element becomes its own part, and all of them go in one request.
     */
    @Multipart
    @POST("api/analytics/screenshots")
    suspend fun analyzeScreenshots(
        @Header("Authorization") authorization: String,
        @Part images: List<MultipartBody.Part>
    ): ScreenshotAnalysisResponse

    @POST("api/video/render")
    suspend fun renderVideo(
        @Header("Authorization") authorization: String,
        @Body request: VideoRenderRequest
    ): VideoRenderResponse
}
