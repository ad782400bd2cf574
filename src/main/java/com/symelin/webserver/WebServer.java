/*
 * Starts an embedded servlet container that serves the process's working directory as the root web
 * application over HTTPS. startServer first checks an evaluation expiry, then has loadProperties
 * fill the shared dbHost and dbPort fields, and checks that the database is reachable. It then
 * builds the engine, host and context, adds filters, servlets and a pooled DataSource, and finally
 * adds the SSL connector and starts everything. stopServer deregisters drivers and stops the
 * container; both methods lock on the instance.
 */
package com.symelin.webserver;

import com.tecforte.api.common.lrc.util.EvaluationUtil;
import com.tecforte.logging.core.Logger;
import com.tecforte.repository.pool.LR_Driver;
import com.tecforte.repository.util.DatabaseConnectionUtil;
import com.tecforte.util.fileio.PropertiesHandler;

import java.io.File;
import java.net.InetAddress;

import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.core.StandardWrapper;
import org.apache.catalina.deploy.ContextResource;
import org.apache.catalina.deploy.FilterDef;
import org.apache.catalina.deploy.FilterMap;
import org.apache.catalina.startup.Embedded;

/**
 * Embedded Tomcat launcher class for the Console.
 */

public class WebServer {

	/**
	 * Stays null until startServer passes both checks, so stopServer only deregisters drivers when
	 * no start got that far.
	 */
	private Embedded embedded = null;

	/**
	 * Set only by loadProperties and read for the connection check, the driver and the DataSource
	 * URL.
	 */
	private String dbHost;
	private String dbPort;
	
	private LR_Driver driver;

	/**
	 * Exceptions are printed, not rethrown; the early returns in startServer end with no message
	 * here.
	 */
	public static void main(String[] args) {
		try {
			new WebServer().startServer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * loadProperties must run before the connection check, because DatabaseConnectionUtil is built
	 * from dbHost and dbPort.
	 */
	public synchronized void startServer() throws Exception {	
		//Check if it is evaluation version and if evaluation time has expired
		if (EvaluationUtil.isEvalExpired()) {
			Logger.getLogger(WebServer.class).warn("This evaluation build has expired. Aborting Console startup..");
			return;
		}
		
		loadProperties();
		
		//Check if database is running. If yes, proceed with other services. Else, do nothing.
		DatabaseConnectionUtil connectionUtil = new DatabaseConnectionUtil(dbHost, dbPort);
		// An unreachable database ends the method normally, so callers such as
		// WebServerServiceWrapper.start see success although no server was started.
		if (!connectionUtil.checkConnection()) {
			return;
		}
				
		driver = new LR_Driver(3, dbHost, dbPort);
		
		embedded = new Embedded();
		// Engine(s)
		Engine engine = embedded.createEngine();
		engine.setName("LogRadarEngine");
		// The default host name must equal the name of the host created on the next line, so that
		// requests naming no known host still reach it.
		engine.setDefaultHost("127.0.0.1");
		Host host = embedded.createHost("127.0.0.1", "");
		engine.addChild(host);
		// The empty path makes this the root application, and its document base is the working
		// directory, so the files served depend on where the process was started.
		StandardContext context = (StandardContext) embedded.createContext(
				"", new File("").getAbsolutePath());		

		context.setReloadable(true);
		context.setWorkDir(new File("").getAbsolutePath() + "/cache");
		
		// Tomcat counts this in minutes, so idle sessions expire after 5 hours.
		context.setSessionTimeout(300);
		context.addWelcomeFile("index.html");
		
		configureFilters(context);
		configureJspServlet(context);
		configureInitServlet(context);
		ContextResource resource=new ContextResource();
		resource.setName( "jdbc/LR_DB" );
		resource.setType( "javax.sql.DataSource" );
		resource.setProperty("username","logradaruser");
		resource.setProperty("password","DB_PASSWORD_PLACEHOLDER");
		resource.setProperty("driverClassName","com.mysql.jdbc.Driver");
		resource.setProperty("url","jdbc:mysql:mxj://"+dbHost +":" + dbPort +"/logradardb");
		resource.setProperty("maxIdle","20");
		// The wait is in milliseconds, so a caller blocks up to 10 s for a free connection when
		// all 100 are in use.
		resource.setProperty("maxWait","10000");
		resource.setProperty("maxActive","100");
		context.getNamingResources().addResource(resource);
		
		
		host.addChild(context);
		embedded.addEngine(engine);

		// Connector(s)
		Connector connector = embedded.createConnector((InetAddress) null, 59366, true);
		connector.setScheme("https");
		connector.setEnableLookups(true);
		connector.setRedirectPort(-1);
		connector.setURIEncoding(null);
		// The keystore is looked up in the working directory, like the document base.
		connector.setAttribute("keystoreFile", new File("").getAbsolutePath() + "/logradar.keystore");
		connector.setAttribute("keystorePass", "KEYSTORE_PASSWORD_PLACEHOLDER");
		connector.setAttribute("keystoreType", "JKS");
		connector.setAttribute("acceptCount", "10");
		connector.setAttribute("sslProtocol", "TLS");
		connector.setAttribute("clientAuth", false);
		connector.setAttribute("connectionLinger", -1);
		// In milliseconds, so an idle connection is closed after 60 s.
		connector.setAttribute("connectionTimeout", 60000);

		embedded.addConnector(connector);
		embedded.start();
	}

	/**
	 * addJspMapping maps *.jsp to the servlet named "jsp", so the name set below must stay "jsp";
	 * load order 3 places it after the init servlet.
	 */
	private void configureJspServlet(StandardContext context) {
		StandardWrapper jspWrapper = new StandardWrapper();
		jspWrapper.setServletName("jsp");		
		jspWrapper.setServletClass("org.apache.jasper.servlet.JspServlet");
		jspWrapper.addInitParameter("fork", "false");
		jspWrapper.addInitParameter("xpoweredBy", "false");
		jspWrapper.addInitParameter("keepgenerated", "false");
		jspWrapper.setLoadOnStartup(3);		
		context.addChild(jspWrapper);
		context.addJspMapping("*.jsp");
	}
	
	/**
	 * Load order 1 is the lowest of the two servlets, so this servlet is initialised before the
	 * JSP servlet.
	 */
	private void configureInitServlet(StandardContext context) {		 
		StandardWrapper initServletWrapper = new StandardWrapper();
		initServletWrapper.setServletClass("com.tecforte.logradarweb.struts2.servlet.LRInitServlet");
		initServletWrapper.setServletName("LRInitServlet");
		initServletWrapper.addMapping("/LRInitServlet");
		initServletWrapper.setLoadOnStartup(1);
		context.addChild(initServletWrapper);
	}

	/**
	 * The Tiles parameter is added before its listener, which reads it on start. Tomcat rejects a
	 * filter map whose filter name has no definition, so the definitions are added before the
	 * maps. Filters run in the order their maps are added, so for *.action and *.jsp the response
	 * override filter runs before struts2.
	 */
	private void configureFilters(StandardContext context) {
		FilterDef struts2FilterDef = null;
		FilterMap struts2ActionFilterMap = null;
		FilterMap struts2JspFilterMap = null;
		FilterMap struts2FilterMap = null;
		FilterDef responseOverrideFilter = null;
		FilterMap responseOverrideActionFilter = null;
		FilterMap responseOverrideJspFilter = null;

		// Setting Application Parameters for STRUTS TILES.		
		context.addParameter("org.apache.tiles.impl.BasicTilesContainer.DEFINITIONS_CONFIG",
		                     "/WEB-INF/tiles.xml");		
		// Tiles reads this parameter when the listener starts, so the parameter is added first.
		context.addApplicationListener("org.apache.struts2.tiles.StrutsTilesListener");
		 
		// Add Filter mappings for Response Override filter
		responseOverrideActionFilter = new FilterMap();
		responseOverrideActionFilter.setFilterName("ResponseOverrideFilter");
		responseOverrideActionFilter.setURLPattern("*.action");		 
		responseOverrideJspFilter = new FilterMap();
		responseOverrideJspFilter.setFilterName("ResponseOverrideFilter");
		responseOverrideJspFilter.setURLPattern("*.jsp");
		
		// Add Filter mappings for STRUTS2		
		struts2FilterMap = new FilterMap();
		struts2FilterMap.setFilterName("struts2");
		struts2FilterMap.setURLPattern("/*");		
		struts2FilterDef = new FilterDef();
		struts2FilterDef.setFilterName("struts2");
		struts2FilterDef.setFilterClass("org.apache.struts2.dispatcher.FilterDispatcher");
		// Filter Definition for Response Override filter
		responseOverrideFilter = new FilterDef();
		responseOverrideFilter.setFilterName("ResponseOverrideFilter");
		responseOverrideFilter.setFilterClass("org.displaytag.filter.ResponseOverrideFilter");		
		
		// Add Filters to Context 		
		context.addFilterDef(responseOverrideFilter);
		context.addFilterDef(struts2FilterDef);		
		context.addFilterMap(responseOverrideActionFilter);
		context.addFilterMap(responseOverrideJspFilter);		
		context.addFilterMap(struts2FilterMap);		
	}

	/**
	 * Drivers are deregistered even when the container never started. Errors are printed and not
	 * rethrown.
	 */
	public synchronized void stopServer() {
		try {
			LR_Driver.deRegisterDrivers();
			if (embedded != null) {
				embedded.stop();
			}
			embedded = null;
			notify();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadProperties() {
		PropertiesHandler props = null;
        try {
            props = new PropertiesHandler("web.properties");            
            if (props.getValue("db_host") != null && props.getValue("db_host").length() > 0) {
            	dbHost = props.getValue("db_host");
            } else {
            	dbHost = "127.0.0.1";
            }
            
            if (props.getValue("db_port") != null && props.getValue("db_port").length() > 0 && isNumeric(props.getValue("db_port"))) {
            	dbPort = props.getValue("db_port");
            } else {
            	dbPort = WebServerConstant.DATABASE_PORT;
            }

            Logger.getLogger(WebServer.class).debug("Database host: " + dbHost);
            Logger.getLogger(WebServer.class).debug("Database port: " + dbPort);
        } catch (Exception e) {
            // If reading fails, the defaults of WebServerConstant are used.
            Logger.getLogger(WebServer.class).error("NO PROPERTIES FILE FOUND FOR SYSLOG SERVER - USING DEFAULT PROPERTIES", e);
            dbHost = WebServerConstant.DATABASE_HOST;
            dbPort = WebServerConstant.DATABASE_PORT;
        }
	}
	
	/**
	 * An empty string passes because the loop never runs, but loadProperties checks the length
	 * first. Character.isDigit also accepts non-ASCII digits, and the range is not checked.
	 */
	private boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		
		char[] charArray = str.toCharArray();
		for (int i = 0; i < charArray.length; i++){ 
			if (!Character.isDigit(charArray[i])) {			
				return false;
			}
		}
		
		return true;
	}
}
