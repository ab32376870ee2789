/*
 * Sealed base for main-thread coroutine dispatchers that also implements j0_2.
 */
package app.crash

import il.j0_2
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class MainDispatcherBase : MainCoroutineDispatcher(), j0_2
