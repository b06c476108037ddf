// Stand-in for the maker's CSJ privacy controller: the SDK's defaults.
package com.yyes.csj;

public class TTCustomController extends com.bytedance.sdk.openadsdk.TTCustomController {
}
