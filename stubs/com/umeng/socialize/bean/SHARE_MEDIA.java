// Stands in for the Umeng social SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served by any registry).
package com.umeng.socialize.bean;

/**
 * The platform a share went to. The app's share listeners only receive it and never look at it,
 * so no platform is named here.
 */
public enum SHARE_MEDIA {
}
