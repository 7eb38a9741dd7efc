package com.example.indianrailway.model;

/**
 * Reply of the app backend's route-by-number request.
 */
public class RouteList {
}
