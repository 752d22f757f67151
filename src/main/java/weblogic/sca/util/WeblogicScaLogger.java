/*
 * Builds catalog-numbered log messages, one pair of static methods per message id. In each pair,
 * the String-returning method builds a CatalogMessage, sends it to the shared MessageLogger at
 * once and returns the id. The Loggable-returning method only builds the message, so the caller
 * decides when or whether to log it. Both methods read the logger from the nested holder, whose
 * class initialization finds the logger by this class's name, subscribes to registry updates and
 * loads the localizer for the default locale. Callers need no setup call, because the first read
 * of either holder field triggers that initialization.
 */
package weblogic.sca.util;

import java.util.Locale;

import weblogic.i18n.Localizer;
import weblogic.i18n.logging.CatalogMessage;
import weblogic.i18n.logging.MessageLogger;
import weblogic.i18n.logging.MessageLoggerRegistry;
import weblogic.i18n.logging.MessageLoggerRegistryListener;
import weblogic.i18ntools.L10nLookup;
import weblogic.logging.Loggable;

/**
 * Sub-system logger.
 */
public class WeblogicScaLogger {
  /**
   * Fully qualified name of the localizer that holds the message texts. The holder passes it to
   * L10nLookup to build LOCALIZER, and every Loggable method passes the same name, so both paths
   * resolve ids against one catalog.
   */
  private static final String LOCALIZER_CLASS = "weblogic.sca.util.WeblogicScaLogLocalizer";

  /**
   * Searches the registry with this class's fully qualified name as the key, so moving or renaming
   * the class changes which logger is found. Both the holder constructor and its update callback
   * call it.
   */
  private static MessageLogger findMessageLogger() {
    return MessageLoggerRegistry.findMessageLogger(WeblogicScaLogger.class.getName());
  }

  /**
   * The JVM runs this holder's static initializers only when a log method first reads INSTANCE or
   * LOCALIZER. The registry lookup, listener registration and localizer load therefore wait until
   * the first message, and they happen once per loading of this class. The listener's only job is
   * to keep messageLogger matching the registry.
   */
  private static final class MessageLoggerInitializer implements MessageLoggerRegistryListener {
    /**
     * Created before LOCALIZER because of textual order. The constructor touches only the
     * registry, so LOCALIZER not existing yet does no harm.
     */
    private static final MessageLoggerInitializer INSTANCE = new MessageLoggerInitializer();
    /**
     * Built once, with the default locale in effect at that moment, so a later Locale.setDefault
     * does not change the language of CatalogMessage output. The outer class's loader is the one
     * asked to find LOCALIZER_CLASS.
     */
    private static final Localizer LOCALIZER = L10nLookup.getLocalizer(
      Locale.getDefault(),
      LOCALIZER_CLASS,
      WeblogicScaLogger.class.getClassLoader());

    /**
     * Every logging method writes to this logger, and every Loggable method passes it on. It is
     * overwritten whenever the registry reports a change, so each read sees the logger found most
     * recently.
     */
    private MessageLogger messageLogger;

    /**
     * Private, so that the one instance is the one stored in INSTANCE.
     */
    private MessageLoggerInitializer() {
      // The lookup comes before registration, so the field already holds a value before any update
      // callback can replace it.
      messageLogger = findMessageLogger();
      MessageLoggerRegistry.addMessageLoggerRegistryListener(this);
    }

    /**
     * Called by the registry when its contents change. It repeats the lookup by class name and
     * overwrites messageLogger, so messages logged after this use the new logger, while Loggables
     * built earlier were given the previous reference.
     */
    public void messageLoggerRegistryUpdated() {
      messageLogger = findMessageLogger();
    }
  }

  
  
  /**
   * Message id: 2161250
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoUnregisteringWebLogicSCAMBeansError(Object arg0) {
    // The array order is the order in which the catalog message receives its arguments, so arg0 is
    // its first and only argument.
    Object[] args = new Object[] { arg0 };
    // 64 is the severity that the javadoc labels INFO. The id string must match an entry in
    // LOCALIZER's catalog, and the same literal is returned below.
    CatalogMessage catalogMessage = new CatalogMessage("2161250",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    // All three settings are made before log is called, so the logger sees them. No stack trace is
    // attached, the diagnostic volume is Off, and partition exclusion is left false.
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    // messageLogger is read at call time through INSTANCE. On the very first call, that read also
    // runs the holder's initialization.
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    // Returns the literal id instead of reading it from the message. For example, a call with "x"
    // logs id 2161250 at 64 with args ["x"] and returns "2161250".
    return "2161250";
  }

  /** 
   * Message id: 2161250 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoUnregisteringWebLogicSCAMBeansErrorLoggable(Object arg0) {
    // The argument array matches the logging variant, so either path renders the same text.
    Object[] args = new Object[] { arg0 };
    // Takes the localizer class name and class loader instead of the prebuilt LOCALIZER, along
    // with the logger current at this moment. Text lookup is left to the Loggable, and logging is
    // left to the caller.
    Loggable l = new Loggable("2161250",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    // This path sets only the stack-trace and partition flags; the diagnostic-volume call made by
    // the logging variant has no counterpart here.
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    // Nothing has been logged at this point. The returned object goes back to the caller unlogged.
    return l;
  }

  
  
  /**
   * Message id: 2161251
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoRegisteringWebLogicSCAMBeansError(Object arg0) {
    // Same steps as id 2161250, with id 2161251 and one argument at INFO severity 64.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161251",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    // Returns "2161251", the id just logged, which the caller can keep to refer to this entry.
    return "2161251";
  }

  /** 
   * Message id: 2161251 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoRegisteringWebLogicSCAMBeansErrorLoggable(Object arg0) {
    // Pairs with the method above. Same id and severity, but it builds without logging.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161251",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161252
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoCreatingWebLogicSCAMBeansError(Object arg0) {
    // One argument, id 2161252, severity 64. Flags and logger come from the shared steps described
    // for id 2161250.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161252",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161252";
  }

  /** 
   * Message id: 2161252 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoCreatingWebLogicSCAMBeansErrorLoggable(Object arg0) {
    // Loggable counterpart for id 2161252. Building it does not touch the log.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161252",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161253
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoObtainingExecuteThreadForError(Object arg0) {
    // Id 2161253 at severity 64. arg0 becomes the message's only argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161253",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161253";
  }

  /** 
   * Message id: 2161253 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoObtainingExecuteThreadForErrorLoggable(Object arg0) {
    // Builds the unlogged form of id 2161253 with the logger held at this instant.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161253",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161254
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoInvokingAddConfigFileOperationError(Object arg0) {
    // Single-argument INFO message 2161254. It is logged before the id is returned.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161254",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161254";
  }

  /** 
   * Message id: 2161254 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoInvokingAddConfigFileOperationErrorLoggable(Object arg0) {
    // Deferred form of 2161254. The caller must log it for anything to appear.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161254",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161255
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoInvokingAddServiceOperationError(Object arg0) {
    // Id 2161255, severity 64, one argument. Stack traces stay disabled as in every method here.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161255",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161255";
  }

  /** 
   * Message id: 2161255 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoInvokingAddServiceOperationErrorLoggable(Object arg0) {
    // Loggable for 2161255, resolved through LOCALIZER_CLASS and this class's loader.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161255",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161256
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoInvokingAddReferenceOperationError(Object arg0) {
    // INFO message 2161256. The returned "2161256" matches the id given to the constructor.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161256",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161256";
  }

  /** 
   * Message id: 2161256 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoInvokingAddReferenceOperationErrorLoggable(Object arg0) {
    // Unlogged form of 2161256, carrying the same single-element argument array.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161256",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161550
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoExposeEJBServiceBinding(Object arg0) {
    // First of a run of INFO ids starting at 2161550. It takes one argument at severity 64.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161550",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161550";
  }

  /** 
   * Message id: 2161550 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoExposeEJBServiceBindingLoggable(Object arg0) {
    // Builds 2161550 without logging. Stack-trace and partition flags match the logging method.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161550",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161551
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoRevokeEJBServiceForToken(Object arg0) {
    // Logs id 2161551 at 64 with [arg0], then returns "2161551".
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161551",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161551";
  }

  /** 
   * Message id: 2161551 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoRevokeEJBServiceForTokenLoggable(Object arg0) {
    // Deferred 2161551. The logger passed in is whatever the registry callback last stored.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161551",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161552
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoNoEJBServiceFoundForToken(Object arg0) {
    // INFO id 2161552, logged immediately with one argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161552",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161552";
  }

  /** 
   * Message id: 2161552 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoNoEJBServiceFoundForTokenLoggable(Object arg0) {
    // Loggable for 2161552; nothing reaches the log until the caller acts.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161552",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161553
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoStartingEJBServiceBinding(Object arg0) {
    // Id 2161553 at severity 64. The three message flags are set before the log call reads them.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161553",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161553";
  }

  /** 
   * Message id: 2161553 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoStartingEJBServiceBindingLoggable(Object arg0) {
    // Unlogged counterpart of 2161553.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161553",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161554
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoStoppingEJBServiceBinding(Object arg0) {
    // Id 2161554, INFO, one argument. The return value is the id literal.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161554",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161554";
  }

  /** 
   * Message id: 2161554 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoStoppingEJBServiceBindingLoggable(Object arg0) {
    // Builds 2161554 for the caller to log later.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161554",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161555
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorUnbindingEJBServiceFromJNDI(Object arg0, Object arg1) {
    // Two arguments go in parameter order, so swapping them at a call site swaps them in the
    // rendered text.
    Object[] args = new Object[] { arg0,
      arg1 };
    // 8 is the severity the javadoc labels ERROR. Every logError method in this class passes 8,
    // and every logInfo method passes 64.
    CatalogMessage catalogMessage = new CatalogMessage("2161555",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    // Stack traces are disabled here too, even though this is an ERROR message.
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    // For example, a call with ("a", "b") logs 2161555 at 8 with args ["a", "b"] and returns
    // "2161555".
    return "2161555";
  }

  /** 
   * Message id: 2161555 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorUnbindingEJBServiceFromJNDILoggable(Object arg0, Object arg1) {
    // Same two-element array as the logging variant, kept in the same order.
    Object[] args = new Object[] { arg0,
      arg1 };
    // Severity 8 is passed here as well, so the deferred message keeps ERROR level.
    Loggable l = new Loggable("2161555",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161556
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorUnexportingRemoteServiceBindingFromRMI(Object arg0, Object arg1) {
    // Two-argument ERROR message 2161556, with arg0 first and arg1 second.
    Object[] args = new Object[] { arg0,
      arg1 };
    // Severity 8, and the id 2161556 also appears in the return statement.
    CatalogMessage catalogMessage = new CatalogMessage("2161556",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161556";
  }

  /** 
   * Message id: 2161556 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorUnexportingRemoteServiceBindingFromRMILoggable(Object arg0, Object arg1) {
    // Deferred form of 2161556, with the same argument order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161556",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161750
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoCOPYCLASSLOADERLoading(Object arg0) {
    // INFO id 2161750, one argument, logged at once.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161750",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161750";
  }

  /** 
   * Message id: 2161750 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoCOPYCLASSLOADERLoadingLoggable(Object arg0) {
    // Loggable for 2161750, built but not logged.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161750",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161751
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoCOPYCLASSLOADERCopying(Object arg0) {
    // Id 2161751 at severity 64 with a single argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161751",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161751";
  }

  /** 
   * Message id: 2161751 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoCOPYCLASSLOADERCopyingLoggable(Object arg0) {
    // Unlogged 2161751, resolved through LOCALIZER_CLASS.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161751",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161752
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorCOPYCLASSLOADERFailedToCopy(Object arg0, Object arg1) {
    // ERROR message 2161752 with two arguments, arg0 first.
    Object[] args = new Object[] { arg0,
      arg1 };
    // Severity 8. Stack traces stay off and diagnostic volume is Off, as for the INFO messages.
    CatalogMessage catalogMessage = new CatalogMessage("2161752",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161752";
  }

  /** 
   * Message id: 2161752 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorCOPYCLASSLOADERFailedToCopyLoggable(Object arg0, Object arg1) {
    // Deferred 2161752, keeping both arguments in order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161752",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161753
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorErrorParsingWebserviceBindingComponent(Object arg0) {
    // ERROR 2161753 takes one argument, at severity 8.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161753",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161753";
  }

  /** 
   * Message id: 2161753 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorErrorParsingWebserviceBindingComponentLoggable(Object arg0) {
    // Builds 2161753 at severity 8 without logging it.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161753",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161754
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorServicePortQNamesMustBeValidFor() {
    // This message takes no arguments, so an empty array is passed and nothing from the caller is
    // substituted into the text.
    Object[] args = new Object[] {
      };
    // ERROR severity 8, id 2161754, formatted with the empty argument array.
    CatalogMessage catalogMessage = new CatalogMessage("2161754",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161754";
  }

  /** 
   * Message id: 2161754 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorServicePortQNamesMustBeValidForLoggable() {
    // Empty argument array again, so the deferred form carries no caller data.
    Object[] args = new Object[] {
      };
    Loggable l = new Loggable("2161754",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161755
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorCannotInvokeReference(Object arg0) {
    // ERROR 2161755 with one argument, returned as "2161755" after logging.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161755",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161755";
  }

  /** 
   * Message id: 2161755 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorCannotInvokeReferenceLoggable(Object arg0) {
    // Loggable for 2161755 at severity 8.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161755",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161756
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorWSDLURLRequiredForReferenceInvocation() {
    // No-argument ERROR message 2161756, so every call renders the same catalog entry.
    Object[] args = new Object[] {
      };
    CatalogMessage catalogMessage = new CatalogMessage("2161756",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161756";
  }

  /** 
   * Message id: 2161756 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorWSDLURLRequiredForReferenceInvocationLoggable() {
    // Deferred 2161756, with an empty argument array like its logging twin.
    Object[] args = new Object[] {
      };
    Loggable l = new Loggable("2161756",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161757
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorInvokeReferenceReturnedError(Object arg0) {
    // ERROR 2161757 with arg0 as its only argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161757",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161757";
  }

  /** 
   * Message id: 2161757 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorInvokeReferenceReturnedErrorLoggable(Object arg0) {
    // Unlogged form of 2161757, with the logger captured at this call.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161757",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161758
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoInvokeReferenceRetrievedReference(Object arg0) {
    // Back to INFO: id 2161758 at severity 64 with one argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161758",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161758";
  }

  /** 
   * Message id: 2161758 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoInvokeReferenceRetrievedReferenceLoggable(Object arg0) {
    // Loggable for 2161758.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161758",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161759
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoExposingServiceWithContractClass(Object arg0, Object arg1) {
    // INFO message 2161759 with two arguments, kept in parameter order.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161759",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161759";
  }

  /** 
   * Message id: 2161759 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoExposingServiceWithContractClassLoggable(Object arg0, Object arg1) {
    // Deferred 2161759. Both arguments pass through in the same order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161759",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161760
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoGotBindingModelForService(Object arg0) {
    // INFO 2161760, one argument, logged before returning the id.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161760",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161760";
  }

  /** 
   * Message id: 2161760 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoGotBindingModelForServiceLoggable(Object arg0) {
    // Builds 2161760 without logging.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161760",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161761
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoValidatedBindingModelForService(Object arg0) {
    // Id 2161761 at 64. The flags are set in the same order as every other logging method.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161761",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161761";
  }

  /** 
   * Message id: 2161761 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoValidatedBindingModelForServiceLoggable(Object arg0) {
    // Unlogged 2161761.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161761",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161762
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoGeneratedWSDLForService(Object arg0) {
    // INFO 2161762 with a single argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161762",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161762";
  }

  /** 
   * Message id: 2161762 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoGeneratedWSDLForServiceLoggable(Object arg0) {
    // Loggable for 2161762, resolved through the outer class's loader.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161762",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161763
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoGeneratedProviderClassForService(Object arg0, Object arg1) {
    // Two-argument INFO message 2161763, with arg0 first.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161763",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161763";
  }

  /** 
   * Message id: 2161763 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoGeneratedProviderClassForServiceLoggable(Object arg0, Object arg1) {
    // Deferred 2161763, keeping the argument order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161763",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161764
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoPublishingServiceAtURL(Object arg0, Object arg1) {
    // INFO 2161764 with two arguments. For example, ("s", "u") yields args ["s", "u"] and returns
    // "2161764".
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161764",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161764";
  }

  /** 
   * Message id: 2161764 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoPublishingServiceAtURLLoggable(Object arg0, Object arg1) {
    // Unlogged form of 2161764.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161764",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161765
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorCouldNotExposeAsWebService(Object arg0, Object arg1) {
    // ERROR 2161765 takes two arguments at severity 8.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161765",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161765";
  }

  /** 
   * Message id: 2161765 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorCouldNotExposeAsWebServiceLoggable(Object arg0, Object arg1) {
    // Deferred 2161765 at severity 8.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161765",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161766
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorWSDLGenerationFailed(Object arg0, Object arg1) {
    // Two-argument ERROR message 2161766.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161766",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161766";
  }

  /** 
   * Message id: 2161766 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorWSDLGenerationFailedLoggable(Object arg0, Object arg1) {
    // Loggable for 2161766, with arguments in parameter order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161766",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161767
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorCouldNotSerializeWSDL(Object arg0) {
    // ERROR 2161767 with one argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161767",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161767";
  }

  /** 
   * Message id: 2161767 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorCouldNotSerializeWSDLLoggable(Object arg0) {
    // Builds 2161767 for the caller to log.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161767",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161768
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorUriMUSTBeSpecifiedForService() {
    // No-argument ERROR 2161768, so the rendered text never varies between calls.
    Object[] args = new Object[] {
      };
    CatalogMessage catalogMessage = new CatalogMessage("2161768",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161768";
  }

  /** 
   * Message id: 2161768 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorUriMUSTBeSpecifiedForServiceLoggable() {
    // Deferred 2161768 with an empty argument array.
    Object[] args = new Object[] {
      };
    Loggable l = new Loggable("2161768",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161769
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorLocationServicePortMustBeSpecified() {
    // ERROR 2161769 takes no arguments, so an empty array is passed.
    Object[] args = new Object[] {
      };
    CatalogMessage catalogMessage = new CatalogMessage("2161769",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161769";
  }

  /** 
   * Message id: 2161769 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorLocationServicePortMustBeSpecifiedLoggable() {
    // Unlogged 2161769.
    Object[] args = new Object[] {
      };
    Loggable l = new Loggable("2161769",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161770
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorSoapVersionInvalid(Object arg0, Object arg1) {
    // Two-argument ERROR message 2161770, with arg0 first.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161770",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161770";
  }

  /** 
   * Message id: 2161770 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorSoapVersionInvalidLoggable(Object arg0, Object arg1) {
    // Deferred 2161770, keeping both arguments.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161770",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161771
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoDelegatingToImplMethodWithParams(Object arg0, Object arg1) {
    // INFO 2161771 with two arguments at severity 64.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161771",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161771";
  }

  /** 
   * Message id: 2161771 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoDelegatingToImplMethodWithParamsLoggable(Object arg0, Object arg1) {
    // Loggable for 2161771.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161771",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161772
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorFailedToAnnotateClass(Object arg0) {
    // ERROR 2161772 with a single argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161772",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161772";
  }

  /** 
   * Message id: 2161772 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorFailedToAnnotateClassLoggable(Object arg0) {
    // Deferred 2161772 at severity 8.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161772",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161773
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorFailedToRenameAnnotateProvider(Object arg0) {
    // ERROR 2161773, one argument, returned as "2161773".
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161773",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161773";
  }

  /** 
   * Message id: 2161773 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorFailedToRenameAnnotateProviderLoggable(Object arg0) {
    // Unlogged form of 2161773.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161773",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161774
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorNoWsBindingModel(Object arg0) {
    // ERROR 2161774 with arg0 as its only argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161774",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161774";
  }

  /** 
   * Message id: 2161774 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorNoWsBindingModelLoggable(Object arg0) {
    // Loggable for 2161774.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161774",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161775
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorCannotReadCustomizationFile(Object arg0, Object arg1) {
    // ERROR 2161775 takes two arguments in parameter order.
    Object[] args = new Object[] { arg0,
      arg1 };
    CatalogMessage catalogMessage = new CatalogMessage("2161775",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161775";
  }

  /** 
   * Message id: 2161775 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorCannotReadCustomizationFileLoggable(Object arg0, Object arg1) {
    // Deferred 2161775, with both arguments in the same order.
    Object[] args = new Object[] { arg0,
      arg1 };
    Loggable l = new Loggable("2161775",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161776
   * Level: ERROR
   * Diagnostic: NONE
   */
  
  
  public static String logErrorNameMUSTBeSpecifiedForService() {
    // No-argument ERROR 2161776, passed an empty array.
    Object[] args = new Object[] {
      };
    CatalogMessage catalogMessage = new CatalogMessage("2161776",
      8,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161776";
  }

  /** 
   * Message id: 2161776 
   * Level: ERROR  
   * Diagnostic: NONE
   */  
  public static Loggable logErrorNameMUSTBeSpecifiedForServiceLoggable() {
    // Unlogged 2161776, also with no arguments.
    Object[] args = new Object[] {
      };
    Loggable l = new Loggable("2161776",
      8,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161777
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoWsCheckRuntimeInitializationStatus(Object arg0) {
    // INFO 2161777 with one argument at severity 64.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161777",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161777";
  }

  /** 
   * Message id: 2161777 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoWsCheckRuntimeInitializationStatusLoggable(Object arg0) {
    // Deferred form of 2161777.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161777",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161778
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoWsdlCacheDisabledForService(Object arg0) {
    // INFO 2161778 with a single argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161778",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161778";
  }

  /** 
   * Message id: 2161778 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoWsdlCacheDisabledForServiceLoggable(Object arg0) {
    // Loggable for 2161778, built without logging.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161778",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
  
  /**
   * Message id: 2161779
   * Level: INFO
   * Diagnostic: NONE
   */
  
  
  public static String logInfoWsdlCacheNeedsRefreshForService(Object arg0) {
    // Last id in this class, 2161779, at INFO with one argument.
    Object[] args = new Object[] { arg0 };
    CatalogMessage catalogMessage = new CatalogMessage("2161779",
      64,
      args,
      MessageLoggerInitializer.LOCALIZER);
    catalogMessage.setStackTraceEnabled(false);
    catalogMessage.setDiagnosticVolume("Off");
    catalogMessage.setExcludePartition(false);
    MessageLoggerInitializer.INSTANCE.messageLogger.log(catalogMessage);
    return "2161779";
  }

  /** 
   * Message id: 2161779 
   * Level: INFO  
   * Diagnostic: NONE
   */  
  public static Loggable logInfoWsdlCacheNeedsRefreshForServiceLoggable(Object arg0) {
    // Unlogged 2161779. As with every Loggable method here, the caller decides whether it is ever
    // logged.
    Object[] args = new Object[] { arg0 };
    Loggable l = new Loggable("2161779",
      64,
      args,
      LOCALIZER_CLASS,
      MessageLoggerInitializer.INSTANCE.messageLogger,
      WeblogicScaLogger.class.getClassLoader());
    l.setStackTraceEnabled(false);
    l.setExcludePartition(false);
    return l;
  }

  
}
