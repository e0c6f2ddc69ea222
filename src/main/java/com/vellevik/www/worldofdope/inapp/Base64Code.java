/*
 * Holds one public constant string that can be read statically without an instance; the class has
 * no state and no methods.
 */
package com.vellevik.www.worldofdope.inapp;

public class Base64Code {
	
	/**
	 * The CODE represents the Base64Code used for the In-App-Abrechnung
	 */
	public static final String CODE = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlueBQmNu7ixGmxDYPq5TKDe0y8WZ3wLO6gqCYo1c9kKfwD4T3/cD0LxIuchUhhTvHcNdoTSERN7NHO7gkD3CE/vqpQoKo9ObB0AtoatmJ0F1tG8M8SnDRCOhul38C1xjyjxnAuu4Hn3NHx6LuEuGcaFAJlJcZDRMXxwyStsNSQwVZziLxiE6B4HQF1XplLNVDaTsde+SQCgDLbFewUDGySRhKRF+RpCWZLkaWH2jgtDXxl6osH58c4o0+h2fX51gDOtGfP9xqv5QiALhpAid+RTf2gA0lQubynmsjHL40eNVPzVDd9c7k+PiM+1VYxnW6tYsofqDHN/u4T817GqXvQIDAQAB";

}
