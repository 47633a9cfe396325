/*
 * Package-private concrete TaskHolderBase that adds no members of its own.
 */
package unnamed;

class DefaultTaskHolder extends TaskHolderBase {}
