/*
 * Lists the retention periods, from one hour up to keeping data forever.
 */
package app.retention

enum class RetentionPeriod {
  ONE_HOUR,
  ONE_DAY,
  ONE_WEEK,
  FOREVER
}
