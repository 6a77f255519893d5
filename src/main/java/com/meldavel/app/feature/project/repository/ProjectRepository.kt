package com.meldavel.app.feature.project.repository

import android.content.Context
import com.meldavel.app.data.datastore.ProjectPreferences
import com.meldavel.app.feature.project.model.CreatorProject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

object ProjectRepository {
    /**
     * The project saved through ProjectPreferences, or its defaults when none is saved. The
     * engines call this without a Context, so the running application supplies it.
     */
    fun getCurrentProject(): CreatorProject = runBlocking {
        ProjectPreferences(currentApplication()).projectFlow.first()
    }

    private fun currentApplication(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
}
