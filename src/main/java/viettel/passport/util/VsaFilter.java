package viettel.passport.util;

/**
 * The category under which AnalysisUrl logs.
 */
public class VsaFilter {
}
