/*
 * Value object for an ad unit id and optional request data. equals, hashCode and toString all use
 * both fields.
 */
package app.ads.request;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestInfo {

    public final String adUnitId;

    public final String requestData;

    public AdRequestInfo(String adUnitId, String requestData) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.adUnitId = adUnitId;
        this.requestData = requestData;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdRequestInfo)) {
            return false;
        }
        AdRequestInfo otherInfo = (AdRequestInfo) other;
        String otherAdUnitId = otherInfo.adUnitId;
        // Intrinsics.areEqual compares null safely, so two infos with null requestData and the
        // same id are equal.
        if (!Intrinsics.areEqual(adUnitId, otherAdUnitId)) {
            return false;
        }
        if (!Intrinsics.areEqual(requestData, otherInfo.requestData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 × adUnitId's hash plus requestData's hash, with a null requestData
        // counting as 0. For example, id "a" (hash 97) with null data gives 3007. This matches
        // equals, which compares the same two fields.
        int result = adUnitId.hashCode() * 31;
        String data = requestData;
        return result + (data == null ? 0 : data.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdRequestInfo(adUnitId=");
        sb.append(adUnitId);
        sb.append(", requestData=");
        sb.append(requestData);
        sb.append(')');
        return sb.toString();
    }
}
