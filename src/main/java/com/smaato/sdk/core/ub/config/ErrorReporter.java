/*
 * Builds error reports for configuration failures. createReport maps each supported Error value to
 * an error-type string. createParams then builds the shared parameter list that goes into the
 * Report: publisher id, timestamp, SDK version, connection type from the data collector, sample
 * rate and error type. Any other value is logged and gives Report.EMPTY.
 */
package com.smaato.sdk.core.ub.config;

import com.smaato.sdk.core.datacollector.DataCollector;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ub.errorreporter.Param;
import com.smaato.sdk.core.ub.errorreporter.Report;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

final class ErrorReporter {

    private final Logger logger;
    private final DataCollector dataCollector;

    ErrorReporter(Logger logger, DataCollector dataCollector) {
        this.logger = Objects.requireNonNull(logger);
        this.dataCollector = Objects.requireNonNull(dataCollector);
    }

    private List<Param> createParams(String errorType, String publisherId, long reportTimestamp) {
        return Lists.of(
                new Param.PublisherId(publisherId),
                new Param.Timestamp(reportTimestamp),
                new Param.SdkVersion(),
                new Param.ConnectionType(dataCollector),
                new Param.SampleRate(100),
                new Param.ErrorType(errorType));
    }

    Report createReport(Error error, String publisherId, long reportTimestamp) {
        // The Report gets a sample rate of 100, the same value createParams puts in the SampleRate
        // parameter.
        int sampleRate = 100;
        final List<Param> params;

        // The cases differ only in their error-type string. A new Error value needs its own case
        // here, or it falls through to the default branch and produces an empty report.
        switch (error) {
            case CONFIG_CANNOT_PARSE:
                params = createParams("HB_CONFIG_PARSING_ERROR", publisherId, reportTimestamp);
                break;
            case CONFIG_SERVER_UNAVAILABLE:
                params = createParams("HB_CONFIG_SERVER_UNAVAILABLE", publisherId, reportTimestamp);
                break;
            case CONFIG_BAD_SERVER_SETTINGS:
                params = createParams("HB_CONFIG_BAD_SERVER_SETTINGS", publisherId, reportTimestamp);
                break;
            default:
                String message = String.format("Cannot create config's error report: unexpected %s: %s", Error.class.getSimpleName(), error);
                logger.error(LogDomain.UNIFIED_BIDDING, message);
                return Report.EMPTY;
        }

        return new Report(params, sampleRate);
    }
}
