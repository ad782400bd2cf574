package com.tecforte.logradarweb.struts2.servlet;

import javax.servlet.http.HttpServlet;

/**
 * Stand-in for the console web application's init servlet, which this source does not hold.
 */
public class LRInitServlet extends HttpServlet {
}
