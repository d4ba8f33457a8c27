/*
 * Declares a public class with no fields, methods or behaviour.
 */
package indicator.res;

public class EmptyIndicator {
}
