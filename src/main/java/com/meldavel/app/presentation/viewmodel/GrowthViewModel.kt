/*
 * Declares a ViewModel subclass that holds no state or members.
 */
package com.meldavel.app.presentation.viewmodel

import androidx.lifecycle.ViewModel

class GrowthViewModel : ViewModel() {
}
