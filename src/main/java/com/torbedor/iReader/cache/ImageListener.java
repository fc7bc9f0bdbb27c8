/*
 * Result of a VolleyLoader request: onResponse with the container (isImmediate when answered from
 * a cache during the call, the bitmap then possibly null), or onErrorResponse.
 */
package com.torbedor.iReader.cache;

import com.torbedor.iReader.cache.base.ErrorVolley;

public interface ImageListener {
	void onResponse(ImageContainer response, boolean isImmediate);

	void onErrorResponse(ErrorVolley error);
}
