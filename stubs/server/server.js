// Stand-in for the app's LoopBack REST server: memory store, for tests and local runs.
'use strict';
const loopback = require('loopback');

const app = loopback();
const db = loopback.createDataSource('db', {connector: 'memory'});

// Built-in models that login/logout and their access rules need.
app.model(loopback.User.extend('Users', {}, {plural: 'Users'}), {dataSource: db});
app.model(loopback.AccessToken, {dataSource: db, public: false,
  relations: {user: {type: 'belongsTo', model: 'Users', foreignKey: 'userId'}}});
for (const name of ['ACL', 'RoleMapping', 'Role']) app.model(loopback[name], {dataSource: db, public: false});

// The app's own collections: schemaless, string uuid ids, REST path = model name.
for (const name of ['user_registers', 'account', 'schadule', 'match']) {
  const props = {id: {type: 'string', id: true, defaultFn: 'uuid'}};
  app.model(loopback.createModel(name, props, {strict: false, plural: name}), {dataSource: db});
}
// area is keyed by the app's own number field, primary; the 0 that the app sends on create gets a new number.
app.model(loopback.createModel('area', {primary: {type: 'number', id: true, generated: true}},
  {strict: false, plural: 'area', forceId: false}), {dataSource: db});

app.enableAuth();
app.use(loopback.token({model: app.models.AccessToken}));
app.use('/api', loopback.rest());

const port = Number(process.env.PORT) || 4040;
app.listen(port, '127.0.0.1', () => console.log(`stand-in server listening on http://127.0.0.1:${port}/api`));
