/*
 * Checks an account name and returns 0 when acceptable or a negative code for the first failed
 * rule: -1 blank after trimming, -2 length outside 4..70, -3 a disallowed character, -4 more than
 * one '@', -5 a leading and -6 a trailing '-', '_', '@' or '.'.
 */
package com.nd.commplatform.accountui;

final class AccountValidator {
	public static  int validateAccountName(String paramString) {
	    // The argument must not be null, since trim is called on it.
	    String localString = paramString.trim();
	    int error = 0;
	    if (localString.length() == 0) {
	    	error = -1;
	    } else {
	        int i = localString.indexOf('@');
	        int length;
	        char c;
	        int j;
	        // Names without '@' are not lowercased, so only digits and lowercase letters pass:
	        // "ABCD" gives -3 and "ab1" gives -2.
	        if (i < 0) {
	        	length = localString.length();
	        	if ((length < 4) || (length > 70)) {
	        		error = -2;
	        	} else {
	        		for (j = 0; j < length; j++) {
	        			c = localString.charAt(j);
	        			if ((c < '0') || (c > '9')) {
	        				if ((c < 'a') || (c > 'z')) {
	        					error = -3;
	        					break;
	        				}
	        			}
	        		}
	        	}
	        } else {
	          String str = localString.toLowerCase();
	          length = str.length();
	          if ((length < 4) || (length > 70)) {
	              error = -2;
	          } else {
	              for (j = 0; j < length; j++) {
	                  c = str.charAt(j);
	                  if ((c < '0' || c > '9')
	                          && (c < 'a' || c > 'z')
	                          && c != '-' && c != '_' && c != '@'
	                          && c != '.') {
	                      return -3;
	                  }
	              }
	              if (i != str.lastIndexOf('@')) {
	                  error = -4;
	              } else {
	                  char c0 = str.charAt(0);
	                  c = str.charAt(str.length() - 1);
	                  if (c0 == '-' || c0 == '_' || c0 == '@' || c0 == '.') {
	                      error = -5;
	                  } else if (c == '-' || c == '_' || c == '@'
	                          || c == '.') {
	                      error = -6;
	                  }
	              }
	          }
	      } 
	    }
		return error;
	}
}
