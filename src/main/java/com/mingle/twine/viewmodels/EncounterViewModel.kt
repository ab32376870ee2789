package com.mingle.twine.viewmodels

import androidx.lifecycle.ViewModel

/** The view model of the encounter screen (EncounterFragment, not yet in the build), held by its binding. */
class EncounterViewModel : ViewModel()
