/*
 * Publishes a web application's Spring bean definitions as WebLogic runtime MBeans on context
 * refresh and removes statistics on context close, but only when enabled. On refresh it walks up
 * the context hierarchy to a ServletContext and reads the WebAppComponentRuntimeMBean from a
 * servlet context attribute. It then reuses or creates that MBean's SpringRuntimeMBean and fills
 * it from a SpringServerApplicationContext parent, if present, and from the refreshed context. An
 * optional statistics manager, supplied through the setter, registers statistics MBeans on refresh
 * and has contexts removed on close. As a bean-factory post-processor it marks this listener's own
 * bean definitions as infrastructure.
 */
package weblogic.spring.monitoring;

import javax.servlet.ServletContext;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.event.ContextClosedEvent;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.web.context.WebApplicationContext;

import weblogic.management.runtime.SpringRuntimeMBean;
import weblogic.management.runtime.WebAppComponentRuntimeMBean;
import weblogic.spring.SpringLogger;
import weblogic.spring.beans.SpringServerApplicationContext;

public final class WeblogicSpringApplicationListener implements ApplicationListener,
                                                                BeanFactoryPostProcessor {
	/**
	 * Cached after the first successful lookup, so later refreshes skip the servlet-context search
	 * but still append their definitions to it.
	 */
	private SpringRuntimeMBean springRuntimeMBean = null;
	private SpringRuntimeStatisticsMBeanManager springRuntimeStatisticsMBeanManager = null;
	private WebAppComponentRuntimeMBean webAppComponentRuntimeMBean = null;
	
	/**
	 * The no-argument constructor leaves this false, in which case both callbacks return at once.
	 */
	private boolean enabled;
	
	public WeblogicSpringApplicationListener() {
        this.enabled = false;
	}
	
	public WeblogicSpringApplicationListener(boolean enabled) {
		this.enabled = enabled;
	}

	public void onApplicationEvent(ApplicationEvent event) {
		if(!enabled) {
			return;
		}
		
		if(event instanceof ContextRefreshedEvent) {			
			ContextRefreshedEvent cre = (ContextRefreshedEvent) event;
			ApplicationContext ac = cre.getApplicationContext();

            if (springRuntimeMBean == null) {
                ServletContext sc = getServletContext(ac);

                if (sc != null) {
                    webAppComponentRuntimeMBean = (WebAppComponentRuntimeMBean) sc.
                            getAttribute("weblogic.servlet.WebAppComponentRuntimeMBean");

                    // When the attribute is absent nothing is published and springRuntimeMBean
                    // stays null, so the next refresh tries the lookup again.
                    if (webAppComponentRuntimeMBean == null) {
                        SpringLogger.logRuntimeMBeanNotFound();
                        return;
                    }


                    // An existing MBean is reused, so several contexts in one web application fill
                    // the same SpringRuntimeMBean.
                    springRuntimeMBean = webAppComponentRuntimeMBean
                            .getSpringRuntimeMBean();
                    if (springRuntimeMBean == null) {
                        springRuntimeMBean = SpringRuntimeMBeanCreator
                                .createSpringRuntimeMBean(webAppComponentRuntimeMBean);
                    }

                    webAppComponentRuntimeMBean
                            .setSpringRuntimeMBean(springRuntimeMBean);

                } else {
                    SpringLogger.logNotWebContext(ac.getDisplayName());
                    return; // Only process Spring MBeans in a web app context
                }
            }

            ApplicationContext parent = ac.getParent();
            // The null check is already implied by instanceof; the server parent's definitions are
            // published before the child's.
            if (parent != null
                    && parent instanceof SpringServerApplicationContext) {
                SpringRuntimeMBeanCreator.createSpringRuntimeMBeans(parent,
                        springRuntimeMBean);
            }
            
			SpringRuntimeMBeanCreator.createSpringRuntimeMBeans(ac, springRuntimeMBean);

			if (springRuntimeStatisticsMBeanManager != null) {
				springRuntimeStatisticsMBeanManager.registerRuntimeMBeans(
						(SpringRuntimeMBeanImpl) springRuntimeMBean, ac,
						webAppComponentRuntimeMBean);
			}

			ConfigurableApplicationContext applicationContext = (ConfigurableApplicationContext) cre
					.getApplicationContext();
		}
		
		else if(event instanceof ContextClosedEvent) {
			ContextClosedEvent cce = (ContextClosedEvent) event;			    
			ApplicationContext ac = cce.getApplicationContext();
			
			if(springRuntimeStatisticsMBeanManager != null) {
				ApplicationContext parent = ac.getParent();
				// The manager is told to remove itself when the closing context has no parent or
				// sits directly under a SpringServerApplicationContext.
				boolean removeManager = parent == null ||
				    (parent instanceof SpringServerApplicationContext);
				
				SpringRuntimeStatisticsMBeanManager.removeApplicationContext(ac,
								springRuntimeStatisticsMBeanManager,
								removeManager);
				
				// The manager reference is dropped in exactly those same two cases; under any
				// other parent it is kept.
				if(parent != null) {
					if(parent instanceof SpringServerApplicationContext) {
						SpringRuntimeStatisticsMBeanManager.removeApplicationContext(
								parent, springRuntimeStatisticsMBeanManager,
								false);
						springRuntimeStatisticsMBeanManager = null;
					}
				} else {
					springRuntimeStatisticsMBeanManager = null;
				}
			}
			
		}
	}

	/**
	 * The two false flags skip non-singleton beans and avoid eager initialisation while finding
	 * this class's beans. Their role becomes infrastructure, a value the definition MBeans record.
	 */
	public void postProcessBeanFactory(
			ConfigurableListableBeanFactory beanFactory) throws BeansException {
		if(!enabled) {
			return;
		}
		
		String names[] = beanFactory.getBeanNamesForType(
				WeblogicSpringApplicationListener.class, false, false);
		
		for(String n : names) {
			BeanDefinition bd = beanFactory.getBeanDefinition(n);
			if(bd instanceof AbstractBeanDefinition) {
				AbstractBeanDefinition abd = (AbstractBeanDefinition) bd;
				abd.setRole(BeanDefinition.ROLE_INFRASTRUCTURE);
			}
		}
	}
	
	public void setSpringRuntimeStatisticsMBeanManager(
			SpringRuntimeStatisticsMBeanManager springRuntimeStatisticsMBeanManager) {
		this.springRuntimeStatisticsMBeanManager = springRuntimeStatisticsMBeanManager;
	}
	    
	/**
	 * Climbs parent links until a WebApplicationContext is found and returns its ServletContext,
	 * or null when no ancestor is a web context.
	 */
	private ServletContext getServletContext(ApplicationContext ac) {
		while(ac != null) {
			if(ac instanceof WebApplicationContext) {
				WebApplicationContext wac = (WebApplicationContext) ac;
				return wac.getServletContext();
			}
			ac = ac.getParent();
		}
		
		return null;
	}
	
}
