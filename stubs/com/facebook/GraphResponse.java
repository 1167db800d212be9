// Stand-in for the Facebook SDK (com.facebook): the answer to a Graph API request (here always without data).
package com.facebook;

public final class GraphResponse {
    GraphResponse() {
    }
}
