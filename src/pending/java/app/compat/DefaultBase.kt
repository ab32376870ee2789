/*
 * Provides a concrete subclass of CompatBase that adds no members.
 */
package app.compat

class DefaultBase : CompatBase()
