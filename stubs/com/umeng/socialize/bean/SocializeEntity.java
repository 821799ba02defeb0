// Stand-in for Umeng social com.umeng.socialize.bean.SocializeEntity (no registry serves the Umeng SDK):
// only the type of the entity handed to SnsPostListener.onComplete.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
