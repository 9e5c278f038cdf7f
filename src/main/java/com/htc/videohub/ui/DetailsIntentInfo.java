/*
 * Read-only view of a details request built from an intent by DetailsIntentInfoMarshaller; the
 * forwarding activity reads its domain to decide where to send the user.
 */
package com.htc.videohub.ui;

import com.htc.videohub.engine.data.BaseResult;
import com.htc.videohub.engine.search.QueryOptions;

public interface DetailsIntentInfo {

	public String getId();

	public String getPreviewImageUrl();

	public String getTitle();

	public String getTitle2();

	public String getPeelDomain();

	public BaseResult getBaseResult();

	public String getOtherInfo();

	public String getPrgSvcid();
	
	public int getResultIndex();
	
	public QueryOptions.RequestType getRequestType();
	
	public QueryOptions.DetailsType getDetailsType();
}
