package com.beltano.duishouxi.api.json;

/**
 * One page of the public posts of the users someone follows, newest first: the same page and post
 * cells as the hot feed.
 */
public class GetFollowPostByUidRes extends GetPostsByBrowseRes {
}
