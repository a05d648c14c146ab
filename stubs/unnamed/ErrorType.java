// Stand-in for firebase-sessions' session notification type (a later release than the served 2.0.7): the one value LambdaWrapper passes.
package unnamed;

public enum ErrorType {
    GENERAL
}
