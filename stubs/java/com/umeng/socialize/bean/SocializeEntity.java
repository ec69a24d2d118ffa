package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social SDK's SocializeEntity, written for this project. The app only
 * receives it in share callbacks and reads nothing from it.
 */
public class SocializeEntity {
}
