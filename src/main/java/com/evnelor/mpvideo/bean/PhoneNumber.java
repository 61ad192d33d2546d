package com.evnelor.mpvideo.bean;

/**
 * A phone number of a contact; the contact list only keeps a list of them.
 */
public class PhoneNumber {
}
