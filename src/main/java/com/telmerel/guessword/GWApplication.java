/*
 * Application entry point that starts ACRA crash reporting in silent mode, sending JSON reports by
 * HTTP PUT with basic auth, then sets the crash-report target in GameConfig.
 */
package com.telmerel.guessword;

import android.app.Application;

import com.telmerel.guessword.h.CrashReportTarget;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.acra.sender.HttpSender;

@ReportsCrashes(
        formKey = "", 
        formUri = "http://acra.example:5984/acra-gtw/_design/acra-storage/_update/report",
        reportType = HttpSender.Type.JSON,
        mode = ReportingInteractionMode.SILENT,
        httpMethod = HttpSender.Method.PUT,
        formUriBasicAuthLogin="reporter",
        formUriBasicAuthPassword="YOUR_ACRA_PASSWORD"
)
public class GWApplication extends Application 
{
	@Override
	public void onCreate() 
	{
		// Runs before super.onCreate so that crashes in the rest of startup are reported too.
		ACRA.init(this);
		
        super.onCreate();

        GameConfig.setCrashTarget(CrashReportTarget.ru);

	}
	
}
