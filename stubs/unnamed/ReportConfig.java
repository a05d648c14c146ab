// Stand-in for a firebase-crashlytics report component that FileHandler's report constructor keeps (firebase-crashlytics is not served; the stand-in reports nothing): plain data.
package unnamed;

public class ReportConfig {
}
