package com.belmevel.quickapp.sdk.entity;

/**
 * Body of the visit-time update request.
 */
public class NHUpdateVisitTime {
}
