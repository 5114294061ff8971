// 替身服务器的区表：每个区一行，登记它的接口处理器、别名和钩子。
package stubs.server;

class Areas {
	static void register(StubServer server) {
		AccountHandlers.register(server);
		PluginHandlers.register(server);
		ConvenienceHandlers.register(server);
		MoreHandlers.register(server);
		MoneyHandlers.register(server);
		PayHandlers.register(server);
		QuotaHandlers.register(server);
		PluginExtrasHandlers.register(server);
	}
}
