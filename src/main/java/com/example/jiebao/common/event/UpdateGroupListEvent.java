/*
 * Posted by GroupManager.setGroups after the stored group list is replaced.
 */
package com.example.jiebao.common.event;

public class UpdateGroupListEvent {
}
