/*
 * Adds nothing to BaseBinder; it is BaseBinder under another package-private name.
 */
package unnamed;

class BaseLoader extends BaseBinder {
}
