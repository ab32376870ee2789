/*
 * Configuration built from a context, an enabled flag and a RetentionPeriod.
 */
package app.retention

import android.content.Context

class StorageConfig(context: Context, private var enabled: Boolean, retentionPeriod: RetentionPeriod) {
}
