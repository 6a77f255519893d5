/*
 * Checks that ProjectRepository and three engines read the project saved through
 * ProjectPreferences. saveProject stores the same CreatorProject before each test. Each test then
 * calls an engine without passing the project and asserts text that embeds its values. Changing
 * the constructor values below means changing the expected strings too.
 */
package com.meldavel.app.feature.project

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.meldavel.app.data.datastore.ProjectPreferences
import com.meldavel.app.feature.assistant.engine.DailyBriefGenerator
import com.meldavel.app.feature.audit.engine.AuditEngine
import com.meldavel.app.feature.audit.model.ProfileAudit
import com.meldavel.app.feature.project.model.CreatorProject
import com.meldavel.app.feature.project.repository.ProjectRepository
import com.meldavel.app.feature.workflow.engine.ContentWorkflow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProjectEnginesTest {
    /**
     * Positional values; the third, fourth and fifth appear word for word in the caption expected
     * by workflowBuildsFromTheStoredProject.
     */
    private val project = CreatorProject("کافه نارنج", "اینستاگرام", "قهوه تخصصی", "دانشجوها", "فروش بیشتر", "صمیمی")

    @Before
    fun saveProject() = runBlocking {
        ProjectPreferences(ApplicationProvider.getApplicationContext()).saveProject(project)
    }

    @Test
    fun currentProjectIsTheSavedOne() {
        assertEquals(project, ProjectRepository.getCurrentProject())
    }

    @Test
    fun workflowBuildsFromTheStoredProject() {
        val result = ContentWorkflow.generate("دم‌آوری")
        assertEquals("قهوه تخصصی برای مخاطبان دانشجوها فقط تولید محتوا نیست؛ یک مسیر جدی برای فروش بیشتر است.", result.caption)
        assertEquals("#دم‌آوری", result.hashtags.first())
        assertTrue(result.hook.contains("دم‌آوری"))
    }

    @Test
    fun auditRecommendsFromTheStoredNiche() {
        // The score 70 is the expected result for these four numbers, and the first recommendation
        // must name the stored niche.
        val result = AuditEngine.analyze(ProfileAudit(followers = 3000, averageLikes = 150, averageViews = 1200, postsPerWeek = 4))
        assertEquals(70, result.score)
        assertEquals("امروز یک Reel درباره قهوه تخصصی منتشر کن.", result.recommendations.first())
    }

    @Test
    fun dailyBriefBuildsFromTheStoredNiche() {
        val brief = DailyBriefGenerator.generate()
        assertEquals("اگر هنوز در قهوه تخصصی نتیجه نمی‌گیری، احتمالاً این اشتباه را انجام می‌دهی.", brief.todayHook)
        // The hashtag is the niche with its space turned into an underscore.
        assertEquals("#قهوه_تخصصی", brief.hashtags.first())
    }
}
