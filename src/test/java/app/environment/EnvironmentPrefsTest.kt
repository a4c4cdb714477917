/*
 * Checks that an environment saved through EnvironmentPrefs is read back only while the override
 * flag is on; with the flag off, PROD is returned.
 */
package app.environment

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnvironmentPrefsTest {

    private val prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("environment", Context.MODE_PRIVATE)

    @Test
    fun savedEnvironmentIsReadBackOnlyWhenOverrideIsEnabled() {
        // The value is written to the shared preferences file, so fresh instances over the same
        // file read it back.
        EnvironmentPrefs(prefs, true).apply { setEnvironment(EnvironmentPrefs.Environment.STAGING) }.saveEnvironment()

        assertEquals(EnvironmentPrefs.Environment.STAGING, EnvironmentPrefs(prefs, true).getEnvironment())
        assertEquals(EnvironmentPrefs.Environment.PROD, EnvironmentPrefs(prefs, false).getEnvironment())
        // MOCK reports the staging key.
        assertEquals("staging", EnvironmentPrefs.Environment.MOCK.getEnvironmentKey())
    }
}
