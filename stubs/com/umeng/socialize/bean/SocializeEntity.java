// Stands in for the Umeng social SDK's com.umeng.socialize.bean.SocializeEntity (not served by any registry).
package com.umeng.socialize.bean;

/**
 * The shared content's record. The app's share listeners only receive it and never look at it.
 */
public class SocializeEntity {
}
