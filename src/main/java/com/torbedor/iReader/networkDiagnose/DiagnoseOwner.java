/*
 * Result callback for the file loader. Both outcomes are posted to the activity's mHandler rather
 * than handled in the callback: a result as a SpeedResultTask and an error as an
 * ExceptionTimeTask, each given this owner so it can reach the activity.
 */
package com.torbedor.iReader.networkDiagnose;

import com.torbedor.iReader.networkDiagnose.item.DiagnoseException;
import com.torbedor.iReader.networkDiagnose.item.ExtraItem;

import checker.BaseChecker;

class DiagnoseOwner implements BaseChecker.ResultCallback<ExtraItem>
    {
        final ActivityNetworkDiagnose activity;

        DiagnoseOwner(ActivityNetworkDiagnose activity)
        {
            this.activity = activity;
        }

		@Override
		public void onResult(ExtraItem result)
		{
			activity.mHandler.post(new SpeedResultTask(this,result));
		}

		@Override
		public void onError(DiagnoseException e)
		{
			activity.mHandler.post(new ExceptionTimeTask(this,e));
		}
        
    }
